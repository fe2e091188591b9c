/*
 * Tests for the settings, help and contact screens reached from MainActivity's menu, and for
 * WebActivity. openSettings builds a verified MainActivity and stores it in the main field. The
 * frame, list, tap and back helpers all read the currently shown fragment through that field, so
 * every tap acts on whatever screen the last step left showing. The NavigateUp shadow records
 * where an activity navigates up to, and the player tests use it too.
 */
package com.torsazo.yangetv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torsazo.yangetv.helper.SessionManager;
import com.torsazo.yangetv.screens.AboutFragment;
import com.torsazo.yangetv.screens.FeedbackFragment;
import com.torsazo.yangetv.screens.LoginFragment;
import com.torsazo.yangetv.screens.HelpFragment;
import com.torsazo.yangetv.screens.SettingsMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.fakes.RoboMenuItem;

/** Settings, help, and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    /** Keeps the intent an activity navigates up to (NavUtils hands it to the system, which the host does not act on). */
    @Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
    public static class NavigateUp {
        /**
         * Static, so it holds across activities within a test. The Resetter clears it between
         * tests.
         */
        static Intent up;

        @Implementation
        protected boolean navigateUpTo(android.os.IBinder token, Intent intent, String type, int code, Intent data) {
            up = intent;
            return true;
        }

        /** The activity the last up navigation went to, then forgotten. */
        static String take() {
            // Returns null when no up navigation was recorded. Clearing the field means each
            // navigation can be taken only once.
            String name = up == null ? null : up.getComponent().getClassName();
            up = null;
            return name;
        }

        @Resetter
        public static void reset() {
            up = null;
        }
    }

    /**
     * Set by openSettings, then read by every helper below.
     */
    private MainActivity main;

    /** A verified session's MainActivity, its first bouquet shown, then the settings item of its menu. */
    private ListView openSettings() {
        new SessionManager(RuntimeEnvironment.getApplication()).saveVerifiedOtp("1234");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits until MainActivity shows its first fragment, so the menu click acts on a
        // loaded screen.
        waitFor(() -> frame() != null);
        return menuSettings();
    }

    private ListView menuSettings() {
        shadowOf(main).clickMenuItem(R.id.mobiletv_settings);
        // The settings fragment may appear after a posted transaction, so the test waits for its
        // type.
        waitFor(() -> frame() instanceof SettingsMenuFragment);
        return list();
    }

    private Fragment frame() {
        return shown(main);
    }

    private ListView list() {
        // The lookup runs again on each call because the shown fragment changes between taps.
        return (ListView) frame().getView().findViewById(R.id.settings_list);
    }

    /** Taps a row of the shown list and lets the screen change. */
    private void tap(int pos) {
        ListView list = list();
        // The row position doubles as the id passed to the click.
        list.performItemClick(list.getChildAt(pos), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(android.support.v7.app.AppCompatActivity a) {
        return a.getSupportActionBar().getTitle().toString();
    }

    static boolean upArrow(android.support.v7.app.AppCompatActivity a) {
        // True only when the DISPLAY_HOME_AS_UP bit is set in the display options.
        return (a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void settingsListsAccountHelpRateUs() {
        ListView list = openSettings();
        assertEquals("Settings", title(main));
        int[] icons = {R.drawable.ic_action_key, R.drawable.ic_action_help, R.drawable.ic_action_rate};
        String[] names = {"Account", "Help", "Rate Us"};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_set)).getText().toString());
            ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.im_set);
            // Compares the resource the icon was loaded from, in the same order as the names.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        tap(0);
        assertTrue(frame() instanceof LoginFragment);
        assertEquals("User Login", title(main));
        // Back returns to the settings list before the next row is tapped.
        back();
        tap(1);
        assertTrue(frame() instanceof HelpFragment);
        assertEquals("Help", title(main));
        back();
        assertTrue(frame() instanceof SettingsMenuFragment);
        tap(2);
        // With no activity checking, the market intent is recorded as started even though nothing
        // handles it.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.torsazo.yangetv"), store.getData());
    }

    @Test
    public void rateUsWithoutStoreOpensWebPageAndOpenHelpIsReused() {
        ListView list = openSettings();
        // With checkActivities on, starting an intent that no activity resolves throws. The market
        // link fails, so Rate Us falls back to the web store page, which is resolved by the
        // browser entry registered below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.torsazo.yangetv"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        tap(2);
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
        // Only the web page was started; the failed market intent left no record.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Help opened once, settings opened again from the menu: Help goes back to the open one.
        tap(1);
        // The back-stack depth is noted with Help open, to show that returning to Help pops back
        // to it instead of pushing a new copy.
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        Fragment help = frame();
        menuSettings();
        tap(1);
        assertSame(help, frame());
        assertEquals(depth, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void helpShowsVersionFaqsAndContactEmail() {
        openSettings();
        tap(1);
        String[] names = {"About", "FAQs", "Contact Us"};
        for (int i = 0; i < 3; i++)
            assertEquals(names[i], ((TextView) list().getChildAt(i).findViewById(R.id.data_title)).getText().toString());

        tap(0);
        assertTrue(frame() instanceof AboutFragment);
        assertEquals("About the App", title(main));
        // The version name shown is "1.0".
        assertEquals("1.0", ((TextView) frame().getView().findViewById(R.id.version_name)).getText().toString());
        back();

        tap(1);
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(main, WebActivity.class), faq.getComponent());
        // The extra holds the public FAQ address, and WebActivity loads the same /mobileFaqs path
        // from the local test server.
        assertEquals("https://streaming.example/mobileFaqs", faq.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, faq).setup().get();
        assertEquals("Streambox Viewer FAQs", title(web));
        // The FAQ page is portrait, while the web stream page in the last test is landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.getRequestedOrientation());
        assertEquals("http://127.0.0.1:" + server.port() + "/mobileFaqs", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The FAQ flag is checked after this opening and is false.
        assertFalse(new SessionManager(web).isFaqRequested()); // only this opening is the FAQ one

        tap(2);
        assertTrue(frame() instanceof FeedbackFragment);
        assertEquals("Contact Us", title(main));
        ((RadioButton) frame().getView().findViewById(R.id.feedback_problem)).setChecked(true);
        frame().getView().findViewById(R.id.write_email_button).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose an email provider", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"support@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Problem", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The body starts with the device line and includes lines for the SDK level and the app
        // version.
        assertTrue(body, body.startsWith("Device: ") && body.contains("SDK Version: 35\n") && body.contains("Build Version: 1.0\n"));
    }

    @Test
    public void webActivityShowsPageAndGoesUpToMain() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("action_bar_title", "News Web Stream").putExtra("url", "http://news.example/live");
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, page).setup();
        WebActivity web = c.get();
        assertEquals("News Web Stream", title(web));
        assertTrue(upArrow(web));
        // A plain web page is forced to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        // Only the path /live is kept, and the host is the local test server.
        assertEquals("http://127.0.0.1:" + server.port() + "/live", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), NavigateUp.take());
        web.onBackPressed();
        assertEquals(MainActivity.class.getName(), NavigateUp.take());

        assertFalse(c.get().isFinishing());
        c.pause();
        // Pausing WebActivity finishes it.
        assertTrue(c.get().isFinishing());
    }
}
