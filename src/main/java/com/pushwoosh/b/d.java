/*
 * Routes incoming push bundles: the two-argument a() wraps a bundle in `f` and passes it to a
 * handler. The three-argument a() rebroadcasts the bundle as an intent with its JSON form
 * attached, and also saves that JSON through n.c.
 */
package com.pushwoosh.b;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pushwoosh.b.c.b;
import com.pushwoosh.b.c.l;
import com.pushwoosh.b.c.n;
import com.pushwoosh.c.a;
import com.pushwoosh.c.f;
import com.pushwoosh.c.g;

import org.json.JSONObject;

public class d {
	/**
	 * Returns the registered handler, else one created from the stored class name, else the default one
	 * @param context - android context
	 * @return handler instance
	 */
	private static a a(Context context) {
		a handler = PushHelper.b();
		if(handler == null) {
			try {
				// Any failure here falls through to the default handler, such as a missing stored
				// name or a class that cannot be loaded or cast.
				handler = (a) Class.forName(n.h(context)).newInstance();
				if(handler != null) {
					PushHelper.a(context, handler);
					return handler;
				}
			} catch (Exception e) {
				//no handler specified
			}

			// The default handler is not registered, so each call creates a new one.
			handler = new com.pushwoosh.c.d();
		}
		
		return handler;
	}

	public static void a(Context context, Bundle extras) {
		try {
			// f throws g for a bundle it rejects; such a bundle is logged and dropped.
			f message = new f(context, extras);
			a handler = a(context);
			handler.a(context, extras, message);
		} catch (g e) {
			l.b("Received notification with incorrect bundle. This is probably not a Pushwoosh notification");
		}
	}
	
	public static void a(Context context, Bundle extras, String receiveAction) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(receiveAction);
		broadcastIntent.putExtras(extras);

		JSONObject bundleData = PushHelper.a(extras);

		n.c(context, bundleData.toString());

		broadcastIntent.putExtra("pw_data_json_string", bundleData.toString());

		// Only receivers holding the chosen permission get the intent.
		if(b.a())
			context.sendBroadcast(broadcastIntent, context.getPackageName() + ".permission.RECEIVE_ADM_MESSAGE");
		else
			context.sendBroadcast(broadcastIntent, context.getPackageName() + ".permission.C2D_MESSAGE");
	}
}
