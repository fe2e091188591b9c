package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Status (no fitting Play services is served here): a request's result
 * code, e.g. 17 when the request's API is not available.
 */
public final class Status {
    /**
     * Only the code is kept here, while the public Status also carries a message and a resolution.
     */
    private final int a;

    public Status(int statusCode) {
        this.a = statusCode;
    }

    /** The status code. */
    public int a() {
        return a;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + a + "}";
    }
}
