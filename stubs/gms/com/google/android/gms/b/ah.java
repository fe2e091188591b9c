package com.google.android.gms.b;

/**
 * Stand-in for Play services' connection callbacks (no fitting Play services is served here): told
 * that the connection is suspended, with the cause and whether a disconnect was deferred.
 */
public interface ah {
    void a(int cause, boolean deferred);
}
