/*
 * Robolectric tests that open the main screen again and again while watching the app_rater
 * preferences and any showing dialog with a rate_app view. Moving the stored first-launch date
 * back by THREE_DAYS meets the time rule without waiting, and the tests walk the launch count
 * through the prompt and each of its three buttons.
 */
package com.torsazo.yangetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each bouquet load counts a launch; the rating prompt from the 7th launch, three days after the first. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest extends AppTest {

    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
     */
    static final long THREE_DAYS = 3L * 24 * 60 * 60 * 1000;
    MainActivity main;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_rater", Context.MODE_PRIVATE);
    }

    /** Opens the main screen (one bouquet load) and returns the rating dialog then showing, if any. */
    Dialog launch() {
        main = MainScreenTest.openMain(true);
        // getShownDialogs keeps dialogs from earlier launches, so only one still showing with a
        // rate_app view counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.rate_app) != null)
                return dialog;
        return null;
    }

    /** Moves the first-launch date the app stored back by three days. */
    static void firstLaunchThreeDaysAgo() {
        // Needs an earlier launch to have stored the date; with none, 0 would move to a negative
        // date.
        long first = prefs().getLong("date_first_launch", 0);
        prefs().edit().putLong("date_first_launch", first - THREE_DAYS).commit();
    }

    @Test
    public void seventhLaunchThreeDaysOnAsksRateOpensStoreOrWebNoThanksEndsIt() {
        assertNull(launch());
        firstLaunchThreeDaysAgo();
        for (int i = 2; i <= 6; i++)
            assertNull("launch " + i, launch());
        Dialog dialog = launch();
        assertEquals(7, prefs().getLong("launch_count", 0));
        dialog.findViewById(R.id.rate_app).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.streambox", store.getDataString());
        assertFalse(dialog.isShowing());
        // No store app: the web page opens instead.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric then refuses activities nothing resolves, so the store intent fails and only
        // the registered browser can take the web page.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        String page = "http://play.google.com/store/apps/details?id=com.example.streambox";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // Rating does not end the prompt: launches 8 and 9 both show it.
        dialog = launch();
        dialog.findViewById(R.id.rate_app).performClick();
        assertEquals(page, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        dialog = launch();
        dialog.findViewById(R.id.no_thanks).performClick();
        assertFalse(dialog.isShowing());
        // After no thanks the 10th launch shows nothing and the count stays at 9, so launches stop
        // being counted.
        assertNull(launch());
        assertEquals(9, prefs().getLong("launch_count", 0));
    }

    @Test
    public void promptWaitsThreeDaysAndRemindLaterStartsTheCountAgain() {
        // Seven launches inside three days meet the count rule but not the date rule.
        for (int i = 1; i <= 7; i++)
            assertNull("launch " + i, launch());
        firstLaunchThreeDaysAgo();
        Dialog dialog = launch();
        dialog.findViewById(R.id.remind_me).performClick();
        assertFalse(dialog.isShowing());
        // Default -1 tells a stored 0 apart from a missing key.
        assertEquals(0, prefs().getLong("launch_count", -1));
        assertNull(launch());
        assertEquals(1, prefs().getLong("launch_count", -1));
    }
}
