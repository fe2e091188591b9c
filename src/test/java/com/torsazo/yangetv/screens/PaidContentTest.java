/*
 * Drives MainActivity under Robolectric through a paid bouquet. It runs against a BackendServer
 * started fresh for each test and checks which taps are refused with a login or subscribe dialog,
 * and which start the player, a web page or a content screen. Every test begins with openBouquet;
 * openAllowed adds a login and markPaid so the server lets content through. Screens fill from HTTP
 * replies, so each helper waits with waitFor, and alert and press together make sure every dialog
 * that is read is a new one. CategoriesFragment's selections are static, so the test that counts
 * them clears them first.
 */
package com.torsazo.yangetv.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsazo.yangetv.AppTest;
import com.torsazo.yangetv.MainActivity;
import com.torsazo.yangetv.MainScreenTest;
import com.torsazo.yangetv.R;
import com.torsazo.yangetv.StreamPlayer;
import com.torsazo.yangetv.WebActivity;
import com.torsazo.yangetv.helper.SessionManager;

import backend.BackendServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A paid bouquet's categories, channel content, sub-channels, films and episodes, refused and allowed. */
@RunWith(RobolectricTestRunner.class)
public class PaidContentTest extends AppTest {

    /**
     * The account phone that logIn signs in with and that markPaid bills; the backend's refusals
     * compare the phone of a session against this number.
     */
    static final String USER = "0700000001";
    BackendServer backend;
    MainActivity main;
    SessionManager session;

    /** A server of its own for each test, so what a test pays stays in that test. */
    @Before
    public void ownBackend() {
        // Port 0 lets the OS pick a free port, so port() is read back rather than fixed; the
        // system property takes that port for this test.
        backend = BackendServer.start(0, "stubs/backend/data.json");
        System.setProperty("yangetv.backend", "http://127.0.0.1:" + backend.port());
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void sharedBackend() {
        // The property goes back to the inherited shared server's port before this test's backend
        // stops, so later tests do not aim at a closed port.
        System.setProperty("yangetv.backend", "http://127.0.0.1:" + server.port());
        backend.stop();
    }

    Fragment shown() {
        return shown(main);
    }

    <T> T shown(Class<T> type) {
        waitFor(() -> type.isInstance(shown()));
        return type.cast(shown());
    }

    String title() {
        // String.valueOf turns a null title into "null", so the assertions compare strings instead
        // of failing on a null.
        return String.valueOf(main.getSupportActionBar().getTitle());
    }

    /** The categories screen, once its list has loaded. */
    CategoriesFragment categories() {
        CategoriesFragment f = shown(CategoriesFragment.class);
        // The categories list is filled from a backend reply, so the fragment counts as ready only
        // once its ExpandableListView has an adapter.
        waitFor(() -> ((ExpandableListView) f.view.findViewById(R.id.categorieslistview)).getExpandableListAdapter() != null);
        return f;
    }

    /** Verified session -> MainActivity -> drawer: the paid bouquet (position 1, or as given). */
    void openBouquet(int position) {
        // A null main means this is the test's first bouquet; later calls reuse the activity and
        // only click another drawer entry.
        if (main == null) {
            // A verified OTP lets MainActivity start on the channels screen, which the next line
            // waits for, instead of on verification.
            session.saveVerifiedOtp("1234");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> shown() instanceof ChannelsFragment);
            // The free bouquet's welcome comes first, so it cannot turn up in place of a later dialog.
            press(alert(), AlertDialog.BUTTON_POSITIVE);
        }
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        // The drawer click replaces the fragment, so waiting for a different instance works even
        // when the same kind of screen is picked again.
        Fragment before = shown();
        drawer.performItemClick(null, position, position);
        waitFor(() -> shown() != before);
        categories();
    }

    void tap(int group, int child) {
        ExpandableListView list = categories().listView;
        // Expanding the group first gives the child a flat position among the visible rows;
        // performItemClick takes that flat position, not the group and child pair.
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    AlertDialog alert() {
        // ProgressDialog extends AlertDialog and also becomes the latest dialog while a request
        // runs, so spinners and dialogs that are already closed are skipped.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Waiting for the dismissal keeps the next alert() call from finding this same dialog
        // still showing.
        waitFor(() -> !d.isShowing());
    }

    String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    Intent started;

    Intent started(Class<?> activity) {
        // started is a field because the lambda cannot assign a local; getNextStartedActivity
        // takes intents off a queue, so each call consumes the next start in order.
        waitFor(() -> (started = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(activity.getName(), started.getComponent().getClassName());
        return started;
    }

    void assertPlays(String title, String path) {
        Intent i = started(StreamPlayer.class);
        assertEquals(title, i.getStringExtra("action_bar_title"));
        // The expected address carries this test's own backend port, so a URL from the shared
        // server or a fixed host would fail here.
        assertEquals("rtmp://127.0.0.1:" + backend.port() + path, i.getStringExtra("url"));
    }

    /** Taps a channel, answers the login refusal with OK and logs in on the login screen it opens. */
    void logIn(String phone, String password) {
        // Before login, the first channel of the first category is refused with the login message;
        // OK on that refusal is what opens LoginFragment.
        tap(0, 0);
        AlertDialog refusal = alert();
        assertEquals("Please login to your account to watch this channel.", message(refusal));
        press(refusal, AlertDialog.BUTTON_POSITIVE);
        LoginFragment login = shown(LoginFragment.class);
        login.usernameInput.setText(phone);
        login.passwordInput.setText(password);
        login.getView().findViewById(R.id.account_save).performClick();
        // The alert after saving is the login reply; once it is pressed, the app returns to the
        // categories, which categories() waits for.
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        categories();
    }

    /** Logged in, paid, and subscribed (the account's subscription to the Premium Bouquet is on record). */
    void openAllowed() {
        // The order matters: logIn taps a channel before any login to reach the login screen, and
        // markPaid comes last, since the backend checks payment only when content is asked for.
        openBouquet(1);
        logIn(USER, "secret1");
        backend.markPaid(USER);
    }

    <T extends Fragment> T back(Class<T> type) {
        // Waits for the screen Back leads to, because the back stack pops and the reloading that
        // follows are not done at once.
        main.onBackPressed();
        return shown(type);
    }

    @Test
    public void categoriesChannelsPlayOpenOrAskToLogIn() {
        openBouquet(1);
        CategoriesFragment categories = categories();
        assertEquals("Premium Bouquet", title());
        assertEquals(Arrays.asList("Live TV", "Entertainment", "Premium", "Networks"), categories.categoryNames);
        assertEquals(4, categories.listView.getExpandableListAdapter().getGroupCount());
        assertEquals(Arrays.asList("Clip Zone", "Movie House"), categories.channelNamesByCategory.get("Entertainment"));
        logIn(USER, "secret1");
        backend.markPaid(USER);
        tap(0, 0);
        assertPlays("City TV Live", "/live/city_tv");
        tap(0, 1);
        Intent web = started(WebActivity.class);
        assertEquals("News Web Stream", web.getStringExtra("action_bar_title"));
        assertEquals("http://127.0.0.1:" + backend.port() + "/web/news", web.getStringExtra("url"));
        tap(1, 0);
        shown(ChannelContentFragment.class);
        // Opening a channel records its content type and id in the SessionManager; 203 is the Clip
        // Zone channel's id.
        assertEquals("clips", session.getContentType());
        assertEquals(203, session.getChannelId());
        assertEquals("Clip Zone", title());
    }

    void loadMore(Button button, String pages) {
        button.performClick();
        // The toast names the page just asked for and the total, as in "2/3 pages".
        assertEquals(pages + " pages", ShadowToast.getTextOfLatestToast());
    }

    /** A Load more tap while offline: the warning, and no page is used up. */
    void loadMoreOffline(Button button) {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept and restored afterwards, so later loads see a connection
        // again.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    @Test
    public void channelContentByTypeWithLoadMore() {
        openAllowed();
        tap(1, 0);
        ChannelContentFragment clips = shown(ChannelContentFragment.class);
        // A first page holds two rows; five clips over three pages come in as 2, 2 and 1, so the
        // counts run 2, 4, 5.
        waitFor(() -> clips.adapter != null && clips.adapter.getCount() == 2);
        // The one footer is the Load more button; after the last page it is removed, so the count
        // falls to 0.
        assertEquals(1, clips.listView.getFooterViewsCount());
        loadMoreOffline(clips.loadMoreButton);
        // "2/3" right after the offline tap shows that the refused tap did not advance the page.
        loadMore(clips.loadMoreButton, "2/3");
        waitFor(() -> clips.adapter.getCount() == 4);
        loadMore(clips.loadMoreButton, "3/3");
        waitFor(() -> clips.adapter.getCount() == 5);
        assertEquals(0, clips.listView.getFooterViewsCount());
        // Position 4 is the fifth and last clip, loaded by page 3.
        clips.listView.performItemClick(null, 4, 4);
        assertPlays("Clip Zone", "/vod/clip_zone_5.mp4");

        back(CategoriesFragment.class);
        tap(1, 1);
        ChannelContentFragment movies = shown(ChannelContentFragment.class);
        waitFor(() -> movies.adapter != null && movies.adapter.getCount() == 2);
        assertEquals("movies", session.getContentType());
        // A film without its name is left out whole, so the rows keep their own films.
        new ContentResponseListener(movies, new ProgressDialog(main)).handleContentResponse(
                "{\"files\":[{\"id\":301,\"image_url\":\"i\"},{\"id\":302,\"name\":\"City Lights\",\"image_url\":\"i\"}]}");
        // The films list held two rows at positions 0 and 1, so the one named film from the reply
        // lands at position 2, and that is the one opened.
        movies.listView.performItemClick(null, 2, 2);
        shown(MovieFragment.class);
        assertEquals(302, session.getMovieId());
        assertEquals("City Lights", title());

        ChannelContentFragment list = back(ChannelContentFragment.class);
        waitFor(() -> list.listView.getAdapter() != null);
        back(CategoriesFragment.class);
        tap(2, 0);
        ChannelContentFragment premium = shown(ChannelContentFragment.class);
        waitFor(() -> premium.adapter != null && premium.adapter.getCount() == 2);
        // The flag is still false after the VOD list loads; the live channel tap later sets it to
        // true.
        assertFalse(session.isPremiumLiveStream());
        premium.listView.performItemClick(null, 1, 1);
        assertPlays("Premium Cinema", "/vod/premiere_2.mp4");
        // A video without its name is left out whole, so the rows keep their own videos.
        new SeriesResponseListener(premium, new ProgressDialog(main)).handleSeriesResponse(
                "{\"files\":[{\"id\":2051,\"preview\":\"p\"},{\"id\":2053,\"name\":\"Premiere Three\",\"preview\":\"p\"}]}");
        // The reply added one named video after the first two, so position 2 plays the third file.
        premium.listView.performItemClick(null, 2, 2);
        assertPlays("Premium Cinema", "/vod/premiere_3.mp4");

        back(CategoriesFragment.class);
        tap(2, 1);
        assertPlays("Premium Sports Live", "/live/premium_sports");
        assertTrue(session.isPremiumLiveStream());
    }

    @Test
    public void subChannelVideosAndLiveStream() {
        openAllowed();
        tap(3, 0);
        ChannelContentFragment networks = shown(ChannelContentFragment.class);
        // The sub-channel list is read through listView.getAdapter(), not the adapter field, and
        // shows two sub-channels.
        waitFor(() -> networks.listView.getAdapter() != null && networks.listView.getAdapter().getCount() == 2);
        assertEquals("Kids Cartoons", ((TextView) networks.listView.getAdapter().getView(0, null, networks.listView)
                .findViewById(R.id.data_title)).getText().toString());
        networks.listView.performItemClick(null, 0, 0);
        SubChannelFragment cartoons = shown(SubChannelFragment.class);
        // Tapping the first row stores sub-channel 401 before its videos load.
        assertEquals(401, session.getSubChannelId());
        waitFor(() -> cartoons.adapter != null && cartoons.adapter.getCount() == 2);
        assertEquals("Kids Cartoons", title());
        assertEquals(1, cartoons.listView.getFooterViewsCount());
        loadMoreOffline(cartoons.loadMoreButton);
        // Three cartoons over two pages: 2 rows, then 1 more, and "2/2" is the last page.
        loadMore(cartoons.loadMoreButton, "2/2");
        waitFor(() -> cartoons.adapter.getCount() == 3);
        assertEquals(0, cartoons.listView.getFooterViewsCount());
        cartoons.listView.performItemClick(null, 2, 2);
        assertPlays("Kids Cartoons", "/vod/cartoon_3.mp4");

        ChannelContentFragment again = back(ChannelContentFragment.class);
        waitFor(() -> again.listView.getAdapter() != null && again.listView.getAdapter().getCount() == 2);
        // The second sub-channel is a live stream; its screen opens and then goes straight to the
        // player.
        again.listView.performItemClick(null, 1, 1);
        shown(SubChannelFragment.class);
        assertPlays("Kids Live", "/live/kids");
    }

    MovieFragment openFilm(int position) {
        tap(1, 1);
        ChannelContentFragment movies = shown(ChannelContentFragment.class);
        waitFor(() -> movies.adapter != null && movies.adapter.getCount() == 2);
        movies.listView.performItemClick(null, position, position);
        MovieFragment film = shown(MovieFragment.class);
        // The film layout turns visible only after its details have loaded, so the fields read by
        // callers are filled by then.
        waitFor(() -> film.movieLayout.getVisibility() == View.VISIBLE);
        return film;
    }

    @Test
    public void filmDetailsLikeAndPlay() {
        openAllowed();
        MovieFragment film = openFilm(0);
        assertEquals("The Long Road", title());
        assertEquals("A family drama in five parts.", film.descriptionView.getText().toString());
        assertEquals("A. Nakato, B. Okello", film.actorsView.getText().toString());
        // Likes start at 3; the like hides the button at once, before the server's reply raises
        // the count to 4.
        assertEquals("3", film.likesView.getText().toString());
        assertEquals("http://127.0.0.1:" + backend.port() + "/img/long_road.png", film.imageUrl);
        assertEquals(View.VISIBLE, film.likeButton.getVisibility());
        film.likeButton.performClick();
        assertEquals(View.GONE, film.likeButton.getVisibility());
        waitFor(() -> film.likesView.getText().toString().equals("4"));
        film.view.findViewById(R.id.playMovie).performClick();
        shown(EpisodesFragment.class);
        // The played film is the first one, 301, since openFilm(0) opened that row.
        assertEquals(301, session.getMovieId());

        // Back on the film: the server remembers the like, so the button stays hidden.
        MovieFragment again = back(MovieFragment.class);
        // The reloaded details come from the server, which keeps the like for this movie and
        // phone, so the count stays 4 and the button stays hidden.
        waitFor(() -> again.movieLayout.getVisibility() == View.VISIBLE && again.likesView.getText().toString().equals("4"));
        assertEquals(View.GONE, again.likeButton.getVisibility());
        // Back on the films: page 1 once, not again after it.
        ChannelContentFragment movies = back(ChannelContentFragment.class);
        waitFor(() -> movies.listView.getAdapter() != null);
        // Two rows after Back show that only page 1 was loaded, with no second copy added to the
        // old rows.
        assertEquals(2, movies.adapter.getCount());
    }

    @Test
    public void episodesPageByPage() {
        openAllowed();
        openFilm(0).view.findViewById(R.id.playMovie).performClick();
        EpisodesFragment episodes = shown(EpisodesFragment.class);
        waitFor(() -> episodes.adapter != null && episodes.adapter.getCount() == 2);
        assertEquals("The Long Road", title());
        assertEquals(1, episodes.listView.getFooterViewsCount());
        loadMore(episodes.loadMoreButton, "2/3");
        waitFor(() -> episodes.adapter.getCount() == 4);
        loadMore(episodes.loadMoreButton, "3/3");
        waitFor(() -> episodes.adapter.getCount() == 5);
        assertEquals(0, episodes.listView.getFooterViewsCount());
        // Five episodes have been loaded at this point, so position 3 is the fourth episode and
        // position 0 the first.
        episodes.listView.performItemClick(null, 3, 3);
        assertPlays("The Long Road", "/vod/long_road_4.mp4");
        episodes.listView.performItemClick(null, 0, 0);
        assertPlays("The Long Road", "/vod/long_road_1.mp4");
        // Settings, then Back: the episodes come back (page 1).
        MainScreenTest.menu(main, R.id.mobiletv_settings);
        shown(SettingsMenuFragment.class);
        EpisodesFragment again = back(EpisodesFragment.class);
        // A count of two after Back shows that the list was rebuilt from page 1 and not kept at
        // five.
        waitFor(() -> again.listView.getAdapter() != null && again.adapter.getCount() == 2);
    }

    /** get_channel's refusals: Cancel only closes; login, then a bouquet without a subscription asks to subscribe. */
    @Test
    public void channelRefusalsAskToLogInOrSubscribe() {
        // The selections are static and outlive earlier tests, so they are cleared before this
        // test counts them.
        CategoriesFragment.selectedIds.clear();
        CategoriesFragment.selectedChannels.clear();
        openBouquet(1);
        // Payment is marked before any login, so the first refusal can only be about the missing
        // login.
        backend.markPaid(USER);
        tap(0, 0);
        AlertDialog refusal = alert();
        assertEquals("Please login to your account to watch this channel.", message(refusal));
        press(refusal, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shown() instanceof CategoriesFragment);
        // Cancel started nothing: no intent is waiting in the queue.
        assertNull(shadowOf(main).getNextStartedActivity());

        logIn(USER, "secret1");
        // The account is subscribed only to the Premium Bouquet, so the logged-in, paid user is
        // still refused the Sports Bouquet's channel and asked to subscribe.
        openBouquet(2);
        assertEquals("Sports Bouquet", title());
        tap(0, 0);
        refusal = alert();
        assertEquals("Please subscribe to Sports Bouquet to watch this channel.", message(refusal));
        press(refusal, AlertDialog.BUTTON_POSITIVE);
        shown(SubscriptionFragment.class);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Another pick in the Premium Bouquet replaces its own, and the Sports Bouquet's stays.
        openBouquet(1);
        tap(0, 1);
        started(WebActivity.class);
        // Two entries, one for each bouquet: the Premium Bouquet's earlier pick was replaced in
        // place at index 0 by News Web Stream, while the Sports pick stays at index 1.
        assertEquals(2, CategoriesFragment.selectedChannels.size());
        assertEquals("News Web Stream", CategoriesFragment.selectedChannels.get(0).getChannelName());
        assertEquals("Sports Live", CategoriesFragment.selectedChannels.get(1).getChannelName());
    }

    /** A session the server no longer knows: a premium video and a sub-channel are refused on the content screens. */
    @Test
    public void contentScreensShowTheServersRefusal() {
        openAllowed();
        tap(2, 0);
        ChannelContentFragment premium = shown(ChannelContentFragment.class);
        waitFor(() -> premium.adapter != null && premium.adapter.getCount() == 2);
        // The backend knows no session named "expired", so the premium video request gets the
        // login refusal even though the account is logged in and paid.
        premium.sessionId = "expired";
        premium.listView.performItemClick(null, 0, 0);
        AlertDialog refusal = alert();
        assertEquals("Please login to your account to watch this channel.", message(refusal));
        // On this screen the refusal has only OK, and closing it leaves the content list shown.
        assertEquals(View.GONE, refusal.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        press(refusal, AlertDialog.BUTTON_POSITIVE);
        assertTrue(shown() instanceof ChannelContentFragment);

        back(CategoriesFragment.class);
        tap(3, 0);
        ChannelContentFragment networks = shown(ChannelContentFragment.class);
        waitFor(() -> networks.listView.getAdapter() != null);
        // The stored session now names an id the server does not know, which the sub-channel
        // screen sends with its request.
        session.saveSession("expired", USER, "Premium Bouquet", 2, 2);
        networks.listView.performItemClick(null, 0, 0);
        shown(SubChannelFragment.class);
        refusal = alert();
        assertEquals("Please login to your account to watch this channel.", message(refusal));
        // After a login refusal the stored session id has been emptied, so a later request cannot
        // reuse the dead session.
        assertEquals("", session.getSessionParams().get("session_id"));
        press(refusal, AlertDialog.BUTTON_POSITIVE);
        // OK on this refusal goes to the login screen, and no player was started.
        shown(LoginFragment.class);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
