/*
 * Robolectric tests that call PushHelper and d with push bundles and check what Android sees:
 * broadcasts, started activities, notifications, shared preferences, and the reports read from
 * com.pushwoosh.b.b.j.a(). Handler records calls in a static list and PushHelper holds the set
 * handler in its static field c, so the After step clears both to keep one test from seeing
 * another's handler or calls.
 */
package com.pushwoosh.b;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pushwoosh.b.b.k;
import com.pushwoosh.c.a;
import com.pushwoosh.c.f;
import com.pushwoosh.inapp.WebActivity;
import com.pushwoosh.richpages.RichPageActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PushHelper's and d's calls on the Pushwoosh stand-ins; the test is their caller. */
@RunWith(RobolectricTestRunner.class)
public class PushLibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Public with a no-arg constructor, so d can re-create it from its stored name. */
    public static class Handler implements a {
        /**
         * Static, so an instance d makes again from the class name writes to the same list the
         * test reads.
         */
        static final List<String> calls = new ArrayList<>();

        public void a(Activity activity) {
            calls.add("opened");
        }

        public void a(Context context, Bundle extras, f message) {
            // Only message.a() is recorded; in these tests it carries the push's title.
            calls.add(message.a());
        }
    }

    @After
    public void clearHandler() throws Exception {
        // setAccessible lets the test write c whatever its access; null leaves no handler in
        // memory.
        Field handler = PushHelper.class.getDeclaredField("c");
        handler.setAccessible(true);
        handler.set(null, null);
        Handler.calls.clear();
    }

    private static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2)
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        return bundle;
    }

    private static Intent opened(Bundle push) {
        return new Intent().putExtra("pushBundle", push);
    }

    private static k lastReport() {
        List<k> sent = com.pushwoosh.b.b.j.a();
        // Throws IndexOutOfBoundsException when nothing has been reported yet.
        return sent.get(sent.size() - 1);
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void openedNotificationIsReportedHandedOnAndBroadcast() throws Exception {
        PushHelper.a(app, new Handler());
        Activity activity = Robolectric.buildActivity(Activity.class, opened(bundle("title", "Hi", "p", "h7", "r", "http://127.0.0.1/page"))).get();
        // Returns true here and passes the opening to the stored Handler's a(Activity).
        assertTrue(PushHelper.a(activity));
        assertEquals("[opened]", Handler.calls.toString());
        assertEquals("pushStat", lastReport().a);
        // The report's b is the bundle's p value.
        assertEquals("h7", lastReport().b);
        Intent sent = lastBroadcast();
        assertEquals(app.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE", sent.getAction());
        assertEquals("Hi", new JSONObject(sent.getStringExtra("pw_data_json_string")).getString("title"));
        // The r value opens RichPageActivity with that address in its url extra.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(RichPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", page.getStringExtra("url"));
    }

    @Test
    public void openingBranches() {
        // A local push is not reported; an address is opened instead of handing the push on.
        int reports = com.pushwoosh.b.b.j.a().size();
        Bundle local = bundle("l", "http://127.0.0.1/news");
        local.putBoolean("local", true);
        Activity activity = Robolectric.buildActivity(Activity.class, opened(local)).get();
        assertFalse(PushHelper.a(activity));
        assertEquals(reports, com.pushwoosh.b.b.j.a().size());
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/news", view.getDataString());
        // An intent without pushBundle gives null from a and false from b.
        assertNull(PushHelper.a(app, new Intent()));
        assertFalse(PushHelper.b(app, new Intent()));

        // Rich content: each key starts its own screen (the latest is taken first); rich media comes after 100 ms.
        Intent rich = opened(bundle("h", "42", "j", "<b>x</b>", "rm", "code", "launch", app.getPackageName()));
        // Started in the order h page, j HTML, launch package; the rm rich media starts
        // WebActivity only after the 100 ms delay.
        assertTrue(PushHelper.b(app, rich));
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("<b>x</b>", shadowOf(app).getNextStartedActivity().getStringExtra("rich"));
        assertEquals("http://localhost/pushwoosh/content/42", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // An empty rich media code stops there: no launch; an unknown package launches nothing.
        assertFalse(PushHelper.b(app, opened(bundle("rm", "", "launch", app.getPackageName()))));
        // An unknown package still returns true, yet nothing is started even after the looper
        // runs.
        assertTrue(PushHelper.b(app, opened(bundle("launch", "no.such.app"))));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bundleToJson() throws Exception {
        assertEquals("{}", PushHelper.a((Bundle) null).toString());
        // userdata is expected as an array for [1], an object for {"a":2}, the text itself for
        // plain, and absent for {broken; u itself always stays as sent.
        JSONObject array = PushHelper.a(bundle("u", "[1]", "title", "T"));
        assertEquals(1, array.getJSONArray("userdata").getInt(0));
        assertEquals("[1]|T", array.getString("u") + "|" + array.getString("title"));
        assertEquals(2, PushHelper.a(bundle("u", "{\"a\":2}")).getJSONObject("userdata").getInt("a"));
        assertEquals("plain", PushHelper.a(bundle("u", "plain")).getString("userdata"));
        assertEquals("{\"u\":\"{broken\"}", PushHelper.a(bundle("u", "{broken")).toString());
    }

    @Test
    public void handlerIsStoredAndDispatchedTo() {
        PushHelper.a(app, new Handler());
        d.a(app, bundle("title", "First"));
        // A bundle without title adds nothing to calls, so the list keeps one entry.
        d.a(app, bundle("text", "no title"));
        assertEquals("[First]", Handler.calls.toString());
        try {
            PushHelper.a(app, (a) null);
            fail("a null handler throws");
        } catch (NullPointerException expected) {
        }
        // Unset in memory, the handler is made again from its stored class name.
        d.a(app, bundle("title", "Second"));
        assertEquals("[First, Second]", Handler.calls.toString());
    }

    @Test
    public void defaultHandlerShowsStoresAndBroadcastsAndNotificationIsCancelled() throws Exception {
        // With no handler set, d.a is expected to post one notification, broadcast the push as
        // JSON and store that same JSON as pw_last_push.
        d.a(app, bundle("title", "Evening", "p", "h9"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        String json = lastBroadcast().getStringExtra("pw_data_json_string");
        assertEquals("h9", new JSONObject(json).getString("p"));
        assertEquals(json, app.getSharedPreferences("pushwoosh", Context.MODE_PRIVATE).getString("pw_last_push", null));

        // The id is the hash code of the p value; cancelling with it removes the notification and
        // reports cancelNotification with that id.
        PushHelper.a(app, "h9".hashCode());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertEquals("cancelNotification", lastReport().a);
        assertEquals("h9".hashCode(), lastReport().b);
    }
}
