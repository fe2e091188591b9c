package com.pushwoosh.b.b;

/**
 * Stand-in for the Pushwoosh SDK's "push opened" report (the SDK and server are not served here);
 * it carries the push's hash.
 */
public class h extends k {
	public h(String eventId) {
		super("pushStat", eventId);
	}
}
