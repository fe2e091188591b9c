package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Pushwoosh SDK's registration event receiver base (the SDK is not served here):
 * a receiver that hands each received broadcast on to a(Context, Intent).
 */
public abstract class BaseRegistrationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        a(context, intent);
    }

    public abstract void a(Context context, Intent intent);
}
