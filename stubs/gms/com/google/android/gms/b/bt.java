package com.google.android.gms.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' tracker of requests in flight (no fitting Play services is served
 * here): a(j) tracks a request, b() tells whether one is still pending, a() releases them all.
 */
public class bt {
    private final List<j> a = new ArrayList<j>();

    void a(j request) {
        a.add(request);
    }

    void a() {
        a.clear();
    }

    boolean b() {
        for (j request : a) {
            if (request.d() == null) {
                return true;
            }
        }
        return false;
    }
}
