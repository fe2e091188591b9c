/*
 * Tests how a push becomes a dialog on whichever activity is in front. A push is a Bundle with a
 * title and a hash. It is either passed straight to d.a with an activity, or sent as the package's
 * PUSH_MESSAGE_RECEIVE broadcast and then delivered by idling the main looper. The dialogs helper
 * counts shown AlertDialogs by title and message, because dialogs from earlier steps stay in
 * ShadowDialog's list. Each activity is paused before the next one becomes the front one, which
 * decides which screen's dialog title is expected.
 */
package com.torsazo.yangetv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pushwoosh.b.b.j;
import com.pushwoosh.b.b.k;
import com.pushwoosh.b.d;
import com.torsazo.yangetv.helper.SessionManager;
import com.torsazo.yangetv.utils.ChannelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** A push reaches the shown activity through PushFragment and shows its title in a dialog. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    /**
     * The hash goes under key "p". The first test expects the same value as the b field of the
     * last entry in j.a() after the push is reopened from its notification.
     */
    private static Bundle push(String title, String hash) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("p", hash);
        return extras;
    }

    /** Sends a push the way the SDK's receiver broadcasts it, and lets it arrive. */
    private static void broadcast(Context context, String title) {
        // The action is the package name plus ".action.PUSH_MESSAGE_RECEIVE"; idling the looper
        // delivers the broadcast.
        d.a(context, push(title, title), context.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
        shadowOf(getMainLooper()).idle();
    }

    /** How many dialogs shown so far carry this title and message. */
    private static int dialogs(String title, String message) {
        // The helper counts matches instead of taking the list size, because earlier dialogs in
        // the same test are still in the list. String.valueOf makes a null title or message
        // compare as "null".
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())))
                n++;
        return n;
    }

    @Test
    public void pushShowsDialogOnLandingScreenAndReopensFromItsNotification() {
        ActivityController<LandingScreen> start = Robolectric.buildActivity(LandingScreen.class).setup();
        LandingScreen screen = start.get();
        d.a(screen, push("Match tonight", "h1"));
        shadowOf(getMainLooper()).idle();
        // The dialog's title is the app's fixed name and its message is the push title.
        assertEquals(1, dialogs("Example Vision", "Match tonight"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // Its notification reopens the app with the push: the open is reported and the dialog shows again.
        NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // This is the notification posted for the push, the only one so far.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Match tonight", shadowOf(notification).getContentTitle());
        // The first LandingScreen is stopped so that the one rebuilt from the notification's
        // intent is the front activity.
        start.pause().stop();
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(LandingScreen.class, launch).setup();
        shadowOf(getMainLooper()).idle();
        // The count reaches 2: the first dialog plus one shown again by the relaunched screen.
        assertEquals(2, dialogs("Example Vision", "Match tonight"));
        k report = j.a().get(j.a().size() - 1);
        // The last entry of j.a() is expected to carry "pushStat" in a and the push's p value in
        // b.
        assertEquals("pushStat", report.a);
        assertEquals("h1", report.b);

        // A bundle without a title is not a push: dropped, no notification and no dialog.
        d.a(screen, new Bundle());
        shadowOf(getMainLooper()).idle();
        // Still one notification, and only the two dialogs counted above.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void pushReachesOnlyTheShownActivityOnceAfterEveryResume() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.savePhoneNumber("0700000001");
        session.saveVerifiedOtp("1234");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // The test waits for a non-empty drawer, so the bouquet load is finished before any push
        // arrives.
        waitFor(() -> main.drawerList.getAdapter() != null && main.drawerList.getAdapter().getCount() > 0);
        broadcast(main, "News at nine");
        assertEquals(1, dialogs("Example Vision", "News at nine"));

        // A web page on top: the push reaches it, not the paused MainActivity; the page was registered too.
        Intent page = new Intent(main, WebActivity.class).putExtra("action_bar_title", "Web TV").putExtra("url", "http://127.0.0.1/web");
        // Pausing MainActivity makes the WebActivity built next the resumed one.
        mainController.pause();
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, page).setup();
        broadcast(main, "Web news");
        // WebActivity titles its dialog differently from MainActivity, which is how the test tells
        // the receivers apart.
        assertEquals(1, dialogs("Streambox Viewer", "Web news"));
        assertEquals(0, dialogs("Example Vision", "Web news"));
        // The first log line under the WebActivity tag must start with "Registered: ".
        assertTrue(ShadowLog.getLogsForTag("WebActivity").get(0).msg.matches("Registered: .+"));
        // The web screen is destroyed so it can't take later pushes.
        web.pause().stop().destroy();

        // Back on MainActivity the push arrives once again, as on the stream player opened from it.
        mainController.resume();
        broadcast(main, "Goal");
        // Exactly one dialog after resuming: registering again on resume doesn't add a second
        // receiver.
        assertEquals(1, dialogs("Example Vision", "Goal"));
        ChannelHelper.startStreamPlayer(main, "Free Viewing", "rtmp://127.0.0.1/live/free_live");
        mainController.pause();
        // The stream player is built from the intent that ChannelHelper started, while
        // MainActivity stays paused.
        Robolectric.buildActivity(StreamPlayer.class, shadowOf(main).getNextStartedActivity()).setup();
        broadcast(main, "Half time");
        assertEquals(1, dialogs("Streambox Viewer", "Half time"));
        assertEquals(0, dialogs("Example Vision", "Half time"));

        // A push whose data is not JSON: a dialog without its text, and the app carries on.
        main.onMessageReceive("Goal!");
        assertEquals(1, dialogs("Example Vision", ""));
    }
}
