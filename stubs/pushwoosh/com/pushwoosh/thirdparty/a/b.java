package com.pushwoosh.thirdparty.a;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for the Pushwoosh SDK's notification helper (the SDK is not served here): cancels a
 * shown notification through the NotificationManager.
 */
public class b {
	private final NotificationManager a;

	private b(Context context) {
		this.a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static b a(Context context) {
		return new b(context);
	}

	public void b(int messageHash) {
		a.cancel(messageHash);
	}
}
