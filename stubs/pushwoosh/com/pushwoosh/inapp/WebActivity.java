package com.pushwoosh.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Stand-in for the Pushwoosh SDK's in-app rich media screen (the SDK is not served here): a
 * plain activity; a(...) makes the intent that opens it for a push's rich media code.
 */
public class WebActivity extends Activity {
	public static Intent a(Context context, String richMedia) {
		if (TextUtils.isEmpty(richMedia)) {
			return null;
		}
		Intent intent = new Intent(context, WebActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("rm", richMedia);
		return intent;
	}
}
