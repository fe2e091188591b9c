package com.google.android.gms.common;

/**
 * Stand-in for Play services' ConnectionResult (no fitting Play services is served here): the
 * outcome a connection ends with; y hands on null, a connection ended without an error.
 */
public final class ConnectionResult {
}
