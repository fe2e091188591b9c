package com.pushwoosh.b.b;

import android.content.Context;

import com.pushwoosh.b.c.l;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Pushwoosh SDK's server requests (the push server is not served here): a request
 * is not sent anywhere but kept, in order, in this process's list of sent requests; the rich page
 * address is a local placeholder.
 */
public class j {
	private static final List<k> a = new ArrayList<k>();

	/** Address format of a rich page; %s is the page's id. */
	public static String a(Context context) {
		return "http://localhost/pushwoosh/content/%s";
	}

	/** Sends a request to the (stand-in) server. */
	public static void a(Context context, k request) {
		synchronized (a) {
			a.add(request);
		}
		l.b("Pushwoosh", "request " + request);
	}

	/** The requests sent so far. */
	public static List<k> a() {
		synchronized (a) {
			return new ArrayList<k>(a);
		}
	}
}
