package com.pushwoosh.b.c;

import android.content.Context;

/**
 * Stand-in for the Pushwoosh SDK's settings (the SDK is not served here), read from the SDK's
 * stored preferences.
 */
public class a {
	private final Context a;

	private a(Context context) {
		this.a = context;
	}

	public static a a(Context context) {
		return new a(context);
	}

	/** Whether pushes are allowed; they are unless stored otherwise. */
	public boolean h() {
		return a.getSharedPreferences("pushwoosh", Context.MODE_PRIVATE).getBoolean("pw_push_allowed", true);
	}
}
