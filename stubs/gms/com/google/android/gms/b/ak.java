package com.google.android.gms.b;

import com.google.android.gms.common.api.a;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play services' API client (no fitting Play services is served here): its clients by
 * API (a(api)), the listeners told of a deferred disconnect (h), the requests in flight (i), and
 * whether work is pending (j()).
 */
public class ak {
    final Set<bs> h = new HashSet<bs>();
    final bt i = new bt();
    private final Map<a, com.google.android.gms.common.api.j> a;

    public ak(Map<a, com.google.android.gms.common.api.j> clients) {
        this.a = clients;
    }

    /** Adds a listener told when a disconnect is deferred. */
    public void a(bs listener) {
        h.add(listener);
    }

    com.google.android.gms.common.api.j a(a api) {
        return a.get(api);
    }

    boolean j() {
        return i.b();
    }
}
