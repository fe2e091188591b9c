package com.pushwoosh.b.c;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Pushwoosh SDK's stored preferences (the SDK is not served here): the handler's
 * class name, the last received push's JSON and the ids of the notifications shown, kept in
 * SharedPreferences.
 */
public class n {
	private static SharedPreferences a(Context context) {
		return context.getSharedPreferences("pushwoosh", Context.MODE_PRIVATE);
	}

	/** Stores the notification handler's class name. */
	public static void b(Context context, String handlerClass) {
		a(context).edit().putString("pw_notification_handler", handlerClass).apply();
	}

	/** The stored notification handler's class name, or null. */
	public static String h(Context context) {
		return a(context).getString("pw_notification_handler", null);
	}

	/** Stores the last received push's JSON. */
	public static void c(Context context, String pushJson) {
		a(context).edit().putString("pw_last_push", pushJson).apply();
	}

	/** Remembers a shown notification's id. */
	public static void a(Context context, int messageHash) {
		Set<String> shown = new HashSet<String>(a(context).getStringSet("pw_shown_notifications", new HashSet<String>()));
		shown.add(String.valueOf(messageHash));
		a(context).edit().putStringSet("pw_shown_notifications", shown).apply();
	}

	/** Forgets a cancelled notification's id. */
	public static void b(Context context, int messageHash) {
		Set<String> shown = new HashSet<String>(a(context).getStringSet("pw_shown_notifications", new HashSet<String>()));
		shown.remove(String.valueOf(messageHash));
		a(context).edit().putStringSet("pw_shown_notifications", shown).apply();
	}
}
