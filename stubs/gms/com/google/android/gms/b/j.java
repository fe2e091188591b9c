package com.google.android.gms.b;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.g;

/**
 * Stand-in for Play services' API request (no fitting Play services is served here): names its API
 * (b()); is run with its client (a(g), the work is c(g), which may throw DeadObjectException when
 * the connection is dead) or answered with a Status (a(Status)); it is pending until a Status is
 * set (d()).
 */
public abstract class j {
    private final com.google.android.gms.common.api.a a;
    private Status b;

    protected j(com.google.android.gms.common.api.a api) {
        this.a = api;
    }

    public com.google.android.gms.common.api.a b() {
        return a;
    }

    public void a(g client) throws DeadObjectException {
        c(client);
    }

    protected abstract void c(g client) throws DeadObjectException;

    public void a(Status status) {
        this.b = status;
    }

    /** The request's result, or null while it is pending. */
    public Status d() {
        return b;
    }
}
