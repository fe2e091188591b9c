package com.pushwoosh.c;

/**
 * Stand-in for the Pushwoosh SDK's exception for a bundle that is not a push (the SDK is not served
 * here).
 */
public class g extends Exception {
    public g(String message) {
        super(message);
    }
}
