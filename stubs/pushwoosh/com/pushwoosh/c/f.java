package com.pushwoosh.c;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Pushwoosh SDK's push message (the SDK is not served here): made from a received
 * push's extras, which must carry its "title"; its id is the hash of the push ("p"), else of the
 * title.
 */
public class f {
    private final String a;
    private final int b;

    public f(Context context, Bundle extras) throws g {
        if (extras == null || extras.getString("title") == null) {
            throw new g("no title in the push bundle");
        }
        this.a = extras.getString("title");
        String hash = extras.getString("p");
        this.b = (hash != null ? hash : this.a).hashCode();
    }

    /** The push's title. */
    public String a() {
        return a;
    }

    /** The push's notification id. */
    public int b() {
        return b;
    }
}
