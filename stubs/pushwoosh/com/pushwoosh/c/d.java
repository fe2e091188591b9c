package com.pushwoosh.c;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.pushwoosh.b.c.n;

/**
 * Stand-in for the Pushwoosh SDK's default notification handler (the SDK is not served here).
 * A received push is shown as a notification whose tap launches the app with the push as its
 * "pushBundle", and is broadcast locally with the app's PUSH_MESSAGE_RECEIVE action.
 */
public class d implements a {
    public void a(Activity activity) {
    }

    public void a(Context context, Bundle extras, f message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.putExtra("pushBundle", extras);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel("pushwoosh", "Push", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, "pushwoosh");
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(message.a())
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, message.b(), launch,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.notify(message.b(), builder.build());
            n.a(context, message.b());
        }

        com.pushwoosh.b.d.a(context, extras, context.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
    }
}
