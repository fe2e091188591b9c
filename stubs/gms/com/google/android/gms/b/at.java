package com.google.android.gms.b;

/**
 * Stand-in for Play services' queued state action (no fitting Play services is served here): an
 * action of a state (ar) that the owner (as) runs later through a().
 */
public abstract class at {
    final ar b;

    protected at(ar api) {
        this.b = api;
    }

    public abstract void a();
}
