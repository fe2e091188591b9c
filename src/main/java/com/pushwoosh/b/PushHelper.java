/*
 * Turns the intent of an opened push into app actions. a(Activity) is the entry point: a(Context,
 * Intent) pulls the "pushBundle" extra, queues an h event for non-local pushes and may open the
 * "l" URL. The bundle is then turned into JSON, handed to the handler c, buffered in a when
 * flagged "onStart", broadcast through PushBroadcast, and finally checked by b(Context, Intent)
 * for rich page, rich media and app launch keys. All state is static and shared: c is set by
 * a(Context, a) and read through b(), and pushListener receives payloads through a(String).
 */
package com.pushwoosh.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.pushwoosh.b.b.h;
import com.pushwoosh.b.b.j;
import com.pushwoosh.b.c.l;
import com.pushwoosh.b.c.n;
import com.pushwoosh.c.a;
import com.pushwoosh.e;
import com.pushwoosh.inapp.WebActivity;
import com.pushwoosh.richpages.RichPageActivity;
import com.pushwoosh.thirdparty.a.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static state: a buffers the JSON of a push flagged "onStart", pushListener is what a payload is dispatched to and c is the
 * handler.
 */
public class PushHelper {
	private static String a = null;
	private static e pushListener = null;
	private static a c = null;

	/**
	 * Tries to extract pushwoosh bundle from the intent
	 * @param context calling context
	 * @param intent should contain "pushBundle" with a bundle inside
	 *
	 * @return bundle or null
	 */
	public static Bundle a(final Context context, Intent intent) {
		// Returns null both without a "pushBundle" and after opening the "l" URL, so callers treat
		// both as unhandled.
		Bundle pushBundle = intent.getBundleExtra("pushBundle");

		// was it a push notification?
		if(pushBundle != null) {
			// notify PW server unless the notification is local
			if(!pushBundle.getBoolean("local", false)) {
				// The "p" value is the event id passed to a(Context, String), which queues it as
				// an h event; a bundle without "p" passes null.
				a(context, pushBundle.getString("p"));
			}

			try {
				//start url when notification is opened
				String url = pushBundle.getString("l");
				
				// A null or empty "l" skips the launch, so the bundle is returned and the caller
				// goes on to handle it.
				if(!TextUtils.isEmpty(url)) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i);
					return null;
				}
			} catch (Exception e) {
				// If starting the URL fails, the bundle is returned as though there were no URL.
				l.a(e);
			}

			return pushBundle;
		}

		return null;
	}

	/**
	 * Convert bundle to Json
	 * @param bundle input bundle
	 * @return resulting json
	 */
	public static JSONObject a(Bundle bundle) {
		// Never returns null; a null bundle gives {}. Key "u" is written twice: parsed under
		// "userdata" when it starts with { or [, and raw under "u". For example, u="[1]" gives
		// userdata [1] and u "[1]". Invalid JSON omits "userdata".
		JSONObject json = new JSONObject();

		if(bundle != null) {
			for(String key : bundle.keySet()) {
				if(key.equals("u")) {
					Object userdata;
					try {
						userdata = bundle.get("u");
						// A "u" that is not a String gets no "userdata" entry and is only copied
						// raw below. A string that starts with neither a brace nor a bracket is
						// stored unparsed, so u="abc" gives userdata "abc".
						if(userdata != null && userdata instanceof String) {
							if(((String) userdata).startsWith("{")) {
								userdata = new JSONObject((String) userdata);
							} else if(((String) userdata).startsWith("[")) {
								userdata = new JSONArray((String) userdata);
							}

							json.put("userdata", userdata);
						}
					} catch (JSONException e) {
						// pass through
					}
				}

				// This also runs for "u", after the block above. A null value in the bundle makes
				// put remove the key instead of storing it.
				try {
					// A failed put skips only that key.
					json.put(key, bundle.get(key));
				} catch(JSONException e){}
			}
		}

		return json;
	}

	/**
	 * Dispatches push notification to whatever is currently listening for it.
	 */
	public static void a(String payload) {
		// Does nothing when no listener is set.
		if(pushListener != null)
			pushListener.a(payload);
	}

	/**
	 * Notifies the current listener, if any.
	 */
	public static void a() {
		if(pushListener != null)
			pushListener.a();
	}

	/**
	 * Order: handler, onStart buffer, local broadcast, rich content. Returns false when a()
	 * returned null.
	 */
	public static boolean a(Activity activity) {
		Intent intent = activity.getIntent();

		// Also null after the "l" URL was opened, so such a push skips the handler, the broadcast
		// and the rich content steps.
		Bundle pushBundle = a(activity, intent);
		if (pushBundle == null) {
			return false;
		}

		// notify the registered handler
		JSONObject pushJson = a(pushBundle);
		// An unset handler gives a NullPointerException here. One thrown inside the handler is
		// swallowed too.
		try {
			b().a(activity);
		} catch (NullPointerException ignore) {
			// no handler registered
		}

		try {
			// Buffer start intent to use it later in dispatch start
			if (pushBundle.getBoolean("onStart")) {
				// getBoolean defaults to false, so a missing "onStart" buffers nothing.
				PushHelper.a = pushJson.toString();
			}
		} catch (Exception e) {
			l.a(e);
		}

		// broadcast the push locally
		PushBroadcast.a(activity, pushJson.toString(), pushBundle);

		// handle rich content action
		b(activity, intent);

		// The result of b(activity, intent) is ignored, so true only means a bundle was found.
		return true;
	}

	/**
	 * Returns the handler last set by a(Context, a), or null if none was set.
	 */
	public static a b()
	{
		return c;
	}

	/**
	 * Handles rich content notifications
	 * Intent should contain "pushBundle"
	 *
	 * @return true if starting rich content internal activity
	 */
	public static boolean b(Context context, Intent intent) {
		// Keys "h", "r", "j", "rm" and "launch" are checked independently, so one bundle can start
		// several activities. Returns true whenever a bundle exists, even if nothing starts.
		Bundle pushBundle = intent.getBundleExtra("pushBundle");

		// should open rich content link if we get a push
		if(pushBundle != null) {
			// "h", "r" and "j" each start RichPageActivity: "h" and "r" pass a URL under "url",
			// while "j" passes its content under "rich".
			String richPage = (String) pushBundle.get("h");
			if(richPage != null) {
				// Rich page id formatted into a URL
				richPage = String.format(j.a(context), richPage);

				Intent rich = new Intent(context, RichPageActivity.class);
				rich.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				rich.putExtra("url", richPage);
				context.startActivity(rich);
			}

			richPage = (String) pushBundle.get("r");
			if(richPage != null) {
				// Regular rich page
				Intent rich = new Intent(context, RichPageActivity.class);
				rich.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				rich.putExtra("url", richPage);
				context.startActivity(rich);
			}

			richPage = (String) pushBundle.get("j");
			if(richPage != null) {
				//Embedded rich page
				Intent rich = new Intent(context, RichPageActivity.class);
				rich.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				rich.putExtra("rich", richPage);
				context.startActivity(rich);
			}

			richPage = pushBundle.getString("rm");
			if(richPage != null) {
				// Rich media
				Intent intentAModal = WebActivity.a(context, richPage);
				if(intentAModal == null) {
					return false;
				}
				// The 100 ms delay uses a Handler on the calling thread, which therefore needs a
				// Looper. A null modal intent returns false and skips "launch".
				new Handler().postDelayed(new StartActivityTask(context, intentAModal), 100);
			}

			richPage = (String) pushBundle.get("launch");
			if(richPage != null) {
				// App launch
				Intent launch = null;
				try {
					// An unknown package yields null, so addFlags throws; this is caught and
					// launch stays null.
					launch = context.getPackageManager().getLaunchIntentForPackage(richPage);
					launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} catch (Exception e) {
					// No app found
				}

				if(launch != null) {
					context.startActivity(launch);
				}
			}

			return  true;
		}

		return false;
	}

	/**
	 * Cancels a notification
	 * @param context
	 * @param messageHash - id of the notification
	 */
	public static void a(Context context, int messageHash) {
		// The same hash is passed to all three cancellation steps.
		b.a(context).b(messageHash);
		n.b(context, messageHash);
		j.a(context, new com.pushwoosh.b.b.n(messageHash));
	}
	
	/**
	 * Sets the notification handler and stores its class name.
	 */
	public static void a(Context context, a newHandler)
	{
		// The stored class name is what d re-creates when c is unset. A null handler throws on
		// getClass after c is already cleared.
		c = newHandler;
		// c is read again for the class name, so the saved name always belongs to the handler just
		// stored.
		n.b(context, c.getClass().getName());
	}
	
	/**
	 * Queues an h event carrying eventId.
	 */
	public static void a(Context context, String eventId) {
		// eventId is passed to h unchanged, null included.
		j.a(context, new h(eventId));
	}
}
