package com.pushwoosh;

/**
 * Stand-in for the Pushwoosh SDK's push listener (the SDK is not served here): what
 * com.pushwoosh.b.b_2 dispatches a push payload, or a bare notice, to.
 */
public interface e {
    void a(String payload);

    void a();
}
