package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.j;

/**
 * Stand-in for Play services' wrapping client (no fitting Play services is served here): a
 * connectable client around a simple one, k(), which requests are run against.
 */
public class e implements j {
    private final g a;
    private boolean b = false;

    public e(g client) {
        this.a = client;
    }

    /** Sets whether the client is connected. */
    public void a(boolean connected) {
        this.b = connected;
    }

    public boolean b() {
        return b;
    }

    public g k() {
        return a;
    }
}
