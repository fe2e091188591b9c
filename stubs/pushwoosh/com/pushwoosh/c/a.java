package com.pushwoosh.c;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Pushwoosh SDK's notification handler type (the SDK is not served here):
 * told when a push is opened in an activity, and handed each received push.
 */
public interface a {
    void a(Activity activity);

    void a(Context context, Bundle extras, f message);
}
