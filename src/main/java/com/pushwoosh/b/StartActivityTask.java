/*
 * Carries a context and an intent so a Handler can start the activity later; PushHelper posts one
 * 100 ms after building a rich-media intent.
 */
package com.pushwoosh.b;

import android.content.Context;
import android.content.Intent;

final class StartActivityTask implements Runnable {
    final Context a;
    final Intent b;

    StartActivityTask(Context context, Intent intent) {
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
