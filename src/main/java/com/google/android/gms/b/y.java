/*
 * Hands requests to clients for its owner `as`: each request is recorded in `g.i` and then given
 * its client or a Status(17) failure. The flag `b` is set by b() when `g.j()` holds; while it is
 * set, c() and d() clear it and act on it.
 */
package com.google.android.gms.b;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.util.Set;

public class y implements ar {
    /**
     * Set only in b() when `g.j()` returns true; c() and d() clear it, and a(int) passes it to
     * `h`.
     */
    private boolean b = false;
    final as a;

    public y(as owner) {
        this.a = owner;
    }

    private void b(j request) throws DeadObjectException {
        this.a.g.i.a(request);
        com.google.android.gms.common.api.j client = this.a.g.a(request.b());
        // A request whose key is in the owner's map and whose client's b() is false gets a failure
        // status instead of a client.
        if (client.b() || !this.a.b.containsKey(request.b())) {
            request.a(client instanceof com.google.android.gms.common.internal.e
                    ? ((com.google.android.gms.common.internal.e) client).k()
                    : (com.google.android.gms.common.api.g) client);
        } else {
            request.a(new Status(17));
        }
    }

    public j a(j request) {
        try {
            b(request);
        } catch (DeadObjectException ex) {
            // The request is still returned; the lost connection is handled by posting z, which
            // later calls a(1).
            this.a.a(new z(this, this));
        }
        return request;
    }

    public void a() {
    }

    public void a(int cause) {
        this.a.a((ConnectionResult) null);
        this.a.h.a(cause, this.b);
    }

    public void a(Bundle bundle) {
    }

    public void a(ConnectionResult connectionResult, com.google.android.gms.common.api.a api, int priority) {
    }

    public boolean b() {
        if (this.b) {
            return false;
        }
        if (this.a.g.j()) {
            this.b = true;
            for (bs listener : (Set<bs>) this.a.g.h) {
                listener.a();
            }
            return false;
        }
        this.a.a((ConnectionResult) null);
        return true;
    }

    public void c() {
        if (this.b) {
            this.b = false;
            this.a.a(new aa(this, this));
        }
    }

    void d() {
        if (this.b) {
            this.b = false;
            // The flag is cleared before b() runs, so b() does not return early and can set the
            // flag again.
            this.a.g.i.a();
            b();
        }
    }
}
