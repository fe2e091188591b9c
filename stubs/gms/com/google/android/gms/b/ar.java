package com.google.android.gms.b;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Play services' API client state (no fitting Play services is served here): the
 * calls a client state such as y answers.
 */
public interface ar {
    j a(j request);

    void a();

    void a(int cause);

    void a(Bundle bundle);

    void a(ConnectionResult connectionResult, com.google.android.gms.common.api.a api, int priority);

    boolean b();

    void c();
}
