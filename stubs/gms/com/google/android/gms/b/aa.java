package com.google.android.gms.b;

/**
 * Stand-in for Play services' queued resume action (no fitting Play services is served here): queued
 * by y.c() once the deferral is cleared, it goes on with the deferred disconnect (y.b()), which
 * completes unless work is still pending.
 */
class aa extends at {
    final y a;

    aa(y state, ar api) {
        super(api);
        this.a = state;
    }

    public void a() {
        this.a.b();
    }
}
