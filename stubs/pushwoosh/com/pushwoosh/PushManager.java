package com.pushwoosh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Pushwoosh SDK's push manager (the SDK and its push service are not served here).
 * Start-up hands a launch intent that carries a push to com.pushwoosh.b.PushHelper; registration is a plain
 * stand-in for the push service: the token is made on this device, stored, and announced with the
 * register broadcast that PushFragment listens for.
 */
public class PushManager {
    private final Context a;

    private PushManager(Context context) {
        this.a = context.getApplicationContext();
    }

    public static PushManager a(Context context) {
        return new PushManager(context);
    }

    /**
     * Start-up: an activity started from a push notification gets its push handled.
     */
    public void b(Context context) {
        if (context instanceof Activity) {
            com.pushwoosh.b.PushHelper.a((Activity) context);
        }
    }

    /**
     * Registers for pushes: the stand-in service answers with this device's token.
     */
    public void a() {
        SharedPreferences prefs = a.getSharedPreferences("pushwoosh", Context.MODE_PRIVATE);
        String token = prefs.getString("pw_push_token", null);
        if (token == null) {
            // A random UUID kept in preferences serves as the token here, while in the Pushwoosh
            // SDK the token comes from the platform's push service.
            token = UUID.randomUUID().toString();
            prefs.edit().putString("pw_push_token", token).apply();
        }

        Intent registered = new Intent(a.getPackageName() + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION");
        registered.putExtra("REGISTER_EVENT", token);
        a.sendBroadcast(registered, a.getPackageName() + ".permission.C2D_MESSAGE");
    }
}
