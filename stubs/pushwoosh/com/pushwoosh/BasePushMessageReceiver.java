package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Pushwoosh SDK's push message receiver base (the SDK is not served here):
 * a receiver that hands each received broadcast on to a(Intent).
 */
public abstract class BasePushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        a(intent);
    }

    protected abstract void a(Intent intent);
}
