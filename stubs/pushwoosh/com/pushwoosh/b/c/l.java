package com.pushwoosh.b.c;

import android.util.Log;

/**
 * Stand-in for the Pushwoosh SDK's logger (the SDK is not served here), writing to the Android log.
 */
public class l {
	public static void a(Exception e) {
		Log.e("Pushwoosh", "Exception", e);
	}

	public static void b(String message) {
		Log.w("Pushwoosh", message);
	}

	public static void b(String tag, String message) {
		Log.w(tag, message);
	}
}
