package com.pushwoosh.b.b;

/**
 * Stand-in for the Pushwoosh SDK's request to its server (the SDK and server are not served here):
 * the request's method name and what it carries.
 */
public abstract class k {
	public final String a;
	public final Object b;

	protected k(String method, Object data) {
		this.a = method;
		this.b = data;
	}

	@Override
	public String toString() {
		return a + "(" + b + ")";
	}
}
