package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' API descriptor (no fitting Play services is served here): names one
 * API; a request names the API whose client runs it.
 */
public final class a {
    private final String a;

    public a(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        return a;
    }
}
