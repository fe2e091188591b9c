package com.google.android.gms.b;

/**
 * Stand-in for Play services' listener told when a disconnect is deferred because work is pending
 * (no fitting Play services is served here).
 */
public interface bs {
    void a();
}
