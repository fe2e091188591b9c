/*
 * Posted by y after a DeadObjectException; running it calls y.a(1).
 */
package com.google.android.gms.b;

class z extends at {
    final y a;

    z(y state, ar api) {
        super(api);
        this.a = state;
    }

    public void a() {
        this.a.a(1);
    }
}
