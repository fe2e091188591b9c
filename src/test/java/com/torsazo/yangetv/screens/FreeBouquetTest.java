package com.torsazo.yangetv.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.ListView;

import com.torsazo.yangetv.AppTest;
import com.torsazo.yangetv.MainActivity;
import com.torsazo.yangetv.R;
import com.torsazo.yangetv.StreamPlayer;
import com.torsazo.yangetv.WebActivity;
import com.torsazo.yangetv.helper.SessionManager;
import com.torsazo.yangetv.model.CategoryItem;
import com.torsazo.yangetv.model.Content;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The free bouquets (channels, films, clips) as a verified user meets them in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FreeBouquetTest extends AppTest {

    private MainActivity main;

    @Before
    public void openMain() {
        new SessionManager(RuntimeEnvironment.getApplication()).saveVerifiedOtp("1234");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        return shown(main);
    }

    /** Waits until a free channels screen other than old is shown with its list loaded. */
    private ChannelsFragment loaded(Fragment old) {
        // Switching bouquets shows a new fragment, so passing the old screen makes the wait skip
        // it; null accepts the first one.
        waitFor(() -> shown() != old && shown() instanceof ChannelsFragment && ((ChannelsFragment) shown()).resultList != null);
        return (ChannelsFragment) shown();
    }

    private String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String name(ListView list, int position) {
        Object item = list.getItemAtPosition(position);
        // Rows hold either Content or CategoryItem; anything else fails the cast.
        return item instanceof Content ? ((Content) item).getName() : ((CategoryItem) item).getName();
    }

    /** Taps the row and checks the screen it started, its address and its title. */
    private void tapOpens(ListView list, int position, Class<?> screen, String address) {
        list.performItemClick(null, position, position);
        // getNextStartedActivity consumes the intent, so each call waits for the next one.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(address.replace("{host}", "127.0.0.1:" + server.port()), intent.getStringExtra("url"));
        assertEquals("Free Viewing", intent.getStringExtra("action_bar_title"));
    }

    @Test
    public void freeChannelPlaysOpensItsWebPageOrListsItsClips() {
        ChannelsFragment screen = loaded(null);
        assertEquals("Welcome to free viewing.", message());
        // The welcome dialog is accepted, and afterwards no progress dialog may still be showing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        assertEquals(3, screen.resultList.getCount());
        assertEquals("Free Web TV", name(screen.resultList, 2));

        // Row 1 is a live stream and row 2 a web page; row 0 is a channel whose clips load into
        // contentList.
        tapOpens(screen.resultList, 1, StreamPlayer.class, "rtmp://{host}/live/free_live");
        tapOpens(screen.resultList, 2, WebActivity.class, "http://{host}/web/free_web_tv");
        screen.resultList.performItemClick(null, 0, 0);
        waitFor(() -> screen.contentList != null);
        assertEquals(2, screen.contentList.getCount());
        assertEquals("Free Clip Two", name(screen.contentList, 1));
        tapOpens(screen.contentList, 1, StreamPlayer.class, "rtmp://{host}/vod/free_clip_2.mp4");
        tapOpens(screen.contentList, 0, StreamPlayer.class, "rtmp://{host}/vod/free_clip_1.mp4");
    }

    @Test
    public void freeFilmsListTheirClipsAndFreeClipsPlay() {
        ListView drawer = (ListView) main.findViewById(R.id.list_slidermenu);
        ChannelsFragment screen = loaded(null);
        // Drawer row 3 opens the free films and row 4 the free clips; the old fragment is passed
        // so the wait ends only on the new one.
        drawer.performItemClick(null, 3, 3);
        ChannelsFragment films = loaded(screen);
        assertEquals("Free films of the week.", message());
        assertEquals(2, films.resultList.getCount());
        assertEquals("Free Short", name(films.resultList, 1));
        // A film row lists its parts in clipsList instead of playing.
        films.resultList.performItemClick(null, 0, 0);
        waitFor(() -> films.clipsList != null);
        assertEquals(2, films.clipsList.getCount());
        assertEquals("Free Feature Part 2", name(films.clipsList, 1));
        tapOpens(films.clipsList, 1, StreamPlayer.class, "rtmp://{host}/vod/free_feature_2.mp4");

        drawer.performItemClick(null, 4, 4);
        ChannelsFragment clips = loaded(films);
        assertEquals("Free clips of the day.", message());
        assertEquals("Comedy Minute", name(clips.resultList, 0));
        // Clip rows play straight from resultList.
        tapOpens(clips.resultList, 1, StreamPlayer.class, "rtmp://{host}/vod/music_hits.mp4");
        tapOpens(clips.resultList, 0, StreamPlayer.class, "rtmp://{host}/vod/comedy_minute.mp4");
    }

    @Test
    public void refusalShowsMessageAndErrorAndOfflineOnlyWarns() {
        ChannelsFragment screen = loaded(null);
        Dialog welcome = ShadowDialog.getLatestDialog();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, a row tap only shows a toast; the welcome dialog stays latest, so no new dialog
        // opened.
        screen.resultList.performItemClick(null, 0, 0);
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertSame(welcome, ShadowDialog.getLatestDialog());
        int toasts = ShadowToast.shownToastCount();
        // The Menu.FIRST item replaces the screen; offline this adds exactly one toast and no
        // dialog.
        shadowOf(main).clickMenuItem(Menu.FIRST);
        waitFor(() -> shown() != screen && ShadowToast.shownToastCount() == toasts + 1);
        assertSame(welcome, ShadowDialog.getLatestDialog());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        new SessionManager(main).saveBouquet(99, "Old Bouquet", true);
        Fragment offline = shown();
        shadowOf(main).clickMenuItem(Menu.FIRST);
        // The wait needs a new screen and a new alert that is not a progress dialog, so it ends on
        // the error message.
        waitFor(() -> shown() != offline && ShadowAlertDialog.getLatestAlertDialog() != welcome
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("The bouquet could not be loaded. Bouquet not found.", message());
        // The refused screen has no list, and no progress dialog is left showing.
        assertNull(((ChannelsFragment) shown()).resultList);
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
    }
}
