package com.pushwoosh;

/**
 * Stand-in for the Pushwoosh SDK's push listener (the SDK is not served here): what
 * com.pushwoosh.b.PushHelper dispatches a push payload, or a bare notice, to.
 */
public interface e {
    void a(String payload);

    void a();
}
