package com.pushwoosh.b;

import android.content.Context;
import android.content.Intent;

final class c_2 implements Runnable {
    final Context a;
    final Intent b;

    c_2(Context context, Intent intent) {
        this.a = context;
        this.b = intent;

    }

    /**
     * Runs after the posted delay with the context captured when it was posted.
     */
    public void run() {
        this.a.startActivity(this.b);
    }
}
