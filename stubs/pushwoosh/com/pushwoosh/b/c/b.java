package com.pushwoosh.b.c;

import android.os.Build;

/**
 * Stand-in for the Pushwoosh SDK's device check (the SDK is not served here): whether pushes come
 * through Amazon's messaging (ADM), that is, whether this is an Amazon device.
 */
public class b {
	public static boolean a() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
