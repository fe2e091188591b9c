package com.pushwoosh.richpages;

import android.app.Activity;

/**
 * Stand-in for the Pushwoosh SDK's rich page screen (the SDK is not served here): a plain activity
 * that is started with the page's "url" or embedded "rich" content.
 */
public class RichPageActivity extends Activity {
}
