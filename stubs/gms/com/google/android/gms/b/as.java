package com.google.android.gms.b;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.a;

import java.util.Map;

/**
 * Stand-in for Play services' client state owner (no fitting Play services is served here): holds
 * the API client (g), the APIs whose connection failed (b) and the connection callbacks (h); runs
 * queued state actions on the main looper (a(at)); a(ConnectionResult) ends the connection with
 * that result (null: no error).
 */
public class as {
    final ak g;
    final Map<a, ConnectionResult> b;
    final ah h;
    private final Handler c = new Handler(Looper.getMainLooper());
    private boolean d = true;
    private ConnectionResult e;

    public as(ak client, Map<a, ConnectionResult> failed, ah callbacks) {
        this.g = client;
        this.b = failed;
        this.h = callbacks;
    }

    void a(final at action) {
        c.post(new Runnable() {
            @Override
            public void run() {
                action.a();
            }
        });
    }

    void a(ConnectionResult result) {
        this.d = false;
        this.e = result;
    }

    /** Whether the connection is still up (a(ConnectionResult) has not ended it). */
    public boolean a() {
        return d;
    }

    /** The result the connection ended with. */
    public ConnectionResult c() {
        return e;
    }
}
