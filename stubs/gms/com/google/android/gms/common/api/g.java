package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' API client type (no fitting Play services is served here): what a
 * request is run against.
 */
public interface g {
}
