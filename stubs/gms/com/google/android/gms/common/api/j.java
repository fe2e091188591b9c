package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' connectable API client (no fitting Play services is served here):
 * b() tells whether it is connected.
 */
public interface j extends g {
    boolean b();
}
