package com.pushwoosh.b;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pushwoosh.b.c.b;

/**
 * Stand-in for the Pushwoosh SDK's local push broadcast (the SDK is not served here): sends the
 * push with the app's PUSH_MESSAGE_RECEIVE action, its JSON under "pw_data_json_string", as d does.
 */
public class PushBroadcast {
	public static void a(Context context, String pushJson, Bundle pushBundle) {
		Intent broadcastIntent = new Intent(context.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
		broadcastIntent.putExtras(pushBundle);
		broadcastIntent.putExtra("pw_data_json_string", pushJson);

		if(b.a())
			context.sendBroadcast(broadcastIntent, context.getPackageName() + ".permission.RECEIVE_ADM_MESSAGE");
		else
			context.sendBroadcast(broadcastIntent, context.getPackageName() + ".permission.C2D_MESSAGE");
	}
}
