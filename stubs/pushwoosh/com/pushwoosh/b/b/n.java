package com.pushwoosh.b.b;

/**
 * Stand-in for the Pushwoosh SDK's "notification cancelled" report (the SDK and server are not
 * served here); it carries the notification's id.
 */
public class n extends k {
	public n(int messageHash) {
		super("cancelNotification", messageHash);
	}
}
