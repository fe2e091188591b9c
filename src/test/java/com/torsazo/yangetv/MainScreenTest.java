/*
 * Robolectric tests that drive MainActivity from a saved session through its bouquet drawer,
 * toolbar menu and back key. Most tests start from openMain, which saves a verified OTP and builds
 * the activity, and then wait on AppTest.waitFor until the drawer has bouquets and a fragment is
 * shown. After that a test taps drawer rows or menu items and checks four things: the bouquet
 * saved in SessionManager, the fragment type that shows, the action bar title, and any toasts. The
 * offline and unreachable-server tests first change the network or the backend property, then pass
 * false so openMain doesn't wait for a load that never comes.
 */
package com.torsazo.yangetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsazo.yangetv.helper.SessionManager;
import com.torsazo.yangetv.model.ThumbnailCategory;
import com.torsazo.yangetv.screens.CategoriesFragment;
import com.torsazo.yangetv.screens.ChannelsFragment;
import com.torsazo.yangetv.screens.SettingsMenuFragment;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its menu and back key, and picking a bouquet in the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    /**
     * Saving the OTP before the activity is built keeps MainActivity on the main screen rather
     * than sending it to LandingScreen. setup() runs create, start and resume, and passing
     * loaded=true then blocks until the drawer adapter is set and some fragment is shown.
     */
    static MainActivity openMain(boolean loaded) {
        new SessionManager(RuntimeEnvironment.getApplication()).saveVerifiedOtp("1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (loaded)
            waitFor(() -> main.drawerList.getAdapter() != null && shown(main) != null);
        return main;
    }

    /**
     * String.valueOf turns a null title into the text "null" instead of throwing, so a missing
     * title fails as a plain mismatch.
     */
    static String title(MainActivity main) {
        return String.valueOf(main.getSupportActionBar().getTitle());
    }

    /** The bouquet list's loading dialog, the first one the screen shows. */
    static Dialog loading() {
        // Index 0 depends on the bouquet request's dialog being shown before any other dialog in
        // the test.
        return ShadowDialog.getShownDialogs().get(0);
    }

    /** Picks a menu item of the toolbar as a tap would. */
    public static void menu(MainActivity main, int id) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // Running the queued main-looper work lets the fragment transaction started by the menu
        // action finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void verifiedUserGetsBouquetDrawerAndFirstBouquetOpens() {
        MainActivity main = openMain(true);
        ListView drawer = main.drawerList;
        // The fixture backend returns five bouquets that have pictures, and row 2 is the sports
        // one.
        assertEquals(5, drawer.getAdapter().getCount());
        ThumbnailCategory sports = (ThumbnailCategory) drawer.getAdapter().getItem(2);
        assertEquals("Sports Bouquet", sports.getTitle());
        assertTrue(sports.getUrl().contains("/img/"));
        ImageView picture = (ImageView) drawer.getChildAt(0).findViewById(R.id.content_thumbnail);
        // ImageLoader hands its replies on after a 100 ms batch delay of the main looper's clock.
        waitFor(() -> {
            // Each poll moves the looper clock on by 100 ms, so the batched image reply is
            // eventually delivered to the row's ImageView.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture.getDrawable() != null;
        });
        assertEquals("Free Access Bouquet", ((TextView) drawer.getChildAt(0).findViewById(R.id.content_title)).getText());
        SessionManager session = new SessionManager(main);
        // On start, row 0 is opened on its own: id 1 (position 0 + 1), its name, and status true,
        // which leads to ChannelsFragment.
        assertEquals(1, session.getBouquetId());
        assertEquals("Free Access Bouquet", session.getBouquetName());
        assertTrue(session.getBouquetStatus());
        assertTrue(shown(main) instanceof ChannelsFragment);
        assertEquals("Free Access Bouquet", title(main));
        // Once the bouquets have loaded, the loading dialog is dismissed but stays in the
        // shown-dialogs list.
        assertFalse(loading().isShowing());
    }

    @Test
    public void unverifiedUserIsSentToSignIn() {
        // Finished in onCreate: Android runs none of its later lifecycle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // No OTP was saved, so onCreate starts LandingScreen with NEW_TASK|CLEAR_TOP and finishes
        // at once.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LandingScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(main.isFinishing());
        assertFalse(new SessionManager(main).isVerified());
    }

    @Test
    public void drawerBouquetIsSavedTitledAndOpenedByFreeOrPaid() {
        MainActivity main = openMain(true);
        SessionManager session = new SessionManager(main);
        // Each pick is a row position. In the fixture a bouquet's id is its position + 1, and only
        // row 3 is free. For example, pick 3 gives id 4, status true, ChannelsFragment and the
        // title "Free Access Bouquet". Picks 1 and 2 are paid and open CategoriesFragment.
        int[] picks = {1, 3, 2};
        String[] titles = {"Premium Bouquet", "Free Access Bouquet", "Sports Bouquet"};
        Class<?>[] screens = {CategoriesFragment.class, ChannelsFragment.class, CategoriesFragment.class};
        for (int i = 0; i < picks.length; i++) {
            // The previous fragment is captured so the wait ends when a different instance is
            // shown (an identity check).
            Fragment before = shown(main);
            main.drawerList.performItemClick(null, picks[i], picks[i]);
            waitFor(() -> shown(main) != before);
            assertEquals(picks[i] + 1, session.getBouquetId());
            assertEquals(main.navMenuTitles[picks[i]], session.getBouquetName());
            assertEquals(picks[i] == 3, session.getBouquetStatus());
            assertEquals(screens[i], shown(main).getClass());
            assertEquals(titles[i], title(main));
        }
        // A bouquet without its picture is left out, and the first row is still its own bouquet.
        main.bouquetList.clear();
        // Of the two entries, id 9 has no image_url and is dropped. Id 2 lands at row 0 and is
        // opened with id 2, not position + 1 = 1, so the id comes from the JSON.
        new BouquetsResponseListener(main, new ProgressDialog(main)).parseResponse("{\"bouquets\":["
                + "{\"id\":9,\"name\":\"X\",\"isFree\":true},{\"id\":2,\"name\":\"Premium Bouquet\",\"image_url\":\"i\",\"isFree\":false}]}");
        assertEquals(1, main.drawerList.getAdapter().getCount());
        assertEquals(2, session.getBouquetId());
        assertEquals("Premium Bouquet", title(main));
    }

    @Test
    public void menuSettingsOpensSettingsAndRefreshReopensTheBouquet() {
        MainActivity main = openMain(true);
        // Row 1 is a paid bouquet, which is remembered as the one that refresh should reopen.
        main.drawerList.performItemClick(null, 1, 1);
        menu(main, R.id.mobiletv_settings);
        assertTrue(shown(main) instanceof SettingsMenuFragment);
        assertEquals("Settings", title(main));
        // Menu.FIRST is the refresh item. From Settings it puts back the last bouquet's screen:
        // CategoriesFragment for the paid Premium Bouquet.
        menu(main, Menu.FIRST);
        assertTrue(shown(main) instanceof CategoriesFragment);
        assertEquals("Premium Bouquet", title(main));
        main.drawerList.performItemClick(null, 0, 0);
        // After row 0 (free) is picked, refresh reopens ChannelsFragment.
        menu(main, Menu.FIRST);
        assertTrue(shown(main) instanceof ChannelsFragment);
        // Reopened, not reloaded: AppRater counted the start's bouquet load only.
        assertEquals(1, AppRaterTest.prefs().getLong("launch_count", 0));
    }

    @Test
    public void offlineStartWarnsAndRefreshLoadsTheBouquets() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back before the refresh.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, MainActivity reports offline at start and never sets the drawer
        // adapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = openMain(false);
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(main.drawerList.getAdapter());
        shadowOf(cm).setActiveNetworkInfo(online);
        menu(main, Menu.FIRST);
        // With the network back, refresh performs the first bouquet load, which fills the drawer
        // and opens the free first row.
        waitFor(() -> main.drawerList.getAdapter() != null && shown(main) instanceof ChannelsFragment);
        assertEquals(5, main.drawerList.getAdapter().getCount());
    }

    @Test
    public void unreachableServerTellsTheUser() throws Exception {
        // The backend property is saved so the finally block can restore it for later tests.
        String backend = System.getProperty("yangetv.backend");
        int port;
        // Port 0 gets a free port from the OS. Closing the socket right away leaves nothing
        // listening, so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("yangetv.backend", "http://127.0.0.1:" + port);
        try {
            MainActivity main = openMain(false);
            // The loading dialog closes when the failed request returns, which is the signal to
            // check the toast.
            waitFor(() -> !loading().isShowing());
            assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
            // A failed request leaves the drawer without an adapter, just as the offline start
            // does.
            assertNull(main.drawerList.getAdapter());
        } finally {
            System.setProperty("yangetv.backend", backend);
        }
    }

    @Test
    public void backOnceWarnsTwiceWithinASecondLeaves() {
        MainActivity main = openMain(true);
        main.drawerList.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The first bouquet plus the picked one leave two back-stack entries.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        // The first back pops the fragment back stack, with no exit warning.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof ChannelsFragment);
        assertNull(ShadowToast.getTextOfLatestToast());
        // With one entry left, back shows a warning instead of finishing.
        main.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 1200 ms is longer than the one-second window, so the next back only warns again: two
        // toasts in total and no exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This back comes 800 ms after the last warning, which is within the window, so the
        // activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
