/*
 * Tests for the two player activities: StreamPlayer, which plays through Vitamio's VideoView, and
 * CustomPlayerActivity, which plays through Android's VideoView. Each test builds the activity
 * from an intent carrying a title and a url, then checks the title, the up arrow, the video
 * address, and the loading and buffering dialogs. Buffering and completion are driven by hand,
 * through the video view's report methods or through listeners read by reflection. StreamPlayer
 * leaves through up navigation, recorded by SettingsTest.NavigateUp, while CustomPlayerActivity
 * finishes itself.
 */
package com.torsazo.yangetv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.torsazo.yangetv.helper.SessionManager;

import io.vov.vitamio.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** StreamPlayer (Vitamio stand-in) and CustomPlayerActivity (Android's VideoView). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTest {

    /**
     * Both players read the same two extras, action_bar_title and url.
     */
    private static Intent player(Class<?> type, String title, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("action_bar_title", title).putExtra("url", url);
    }

    @Test
    public void freeLiveChannelPlaysInStreamPlayer() {
        new SessionManager(RuntimeEnvironment.getApplication()).saveVerifiedOtp("1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first bouquet's channel list appears after the bouquet load, so the test waits until
        // the list view exists and shows three rows.
        waitFor(() -> main.findViewById(R.id.list) != null && ((ListView) main.findViewById(R.id.list)).getChildCount() == 3);
        ListView channels = (ListView) main.findViewById(R.id.list);
        channels.performItemClick(channels.getChildAt(1), 1, 1); // Free Live TV
        // The channel click may start the player after a posted step, so the test waits for the
        // started intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StreamPlayer.class.getName(), intent.getComponent().getClassName());

        // Only create has run: the video isn't attached yet, so the loading dialog shows and
        // nothing plays.
        ActivityController<StreamPlayer> c = Robolectric.buildActivity(StreamPlayer.class, intent).create();
        StreamPlayer player = c.get();
        VideoView video = (VideoView) player.findViewById(R.id.video_player_view);
        assertEquals("Free Viewing", SettingsTest.title(player));
        assertTrue(SettingsTest.upArrow(player));
        // The url extra is passed to the video view unchanged, because it has no leading slash.
        assertEquals(Uri.parse(intent.getStringExtra("url")), video.getVideoURI());
        assertTrue(intent.getStringExtra("url").startsWith("rtmp://"));
        assertSame(video, video.getMediaController().getAnchorView());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(video.isPlaying());

        c.start().resume().visible(); // attached: the engine reports prepared
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());
        assertFalse(loading.isShowing());

        // reportInfo returns true when the player's info listener handles the event. A buffering
        // start pauses playback and opens a new dialog, not the loading one.
        assertTrue(video.reportInfo(io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0));
        Dialog buffering = ShadowDialog.getLatestDialog();
        assertNotSame(loading, buffering);
        assertTrue(buffering.isShowing());
        assertFalse(video.isPlaying());
        // A second start before the end: one buffering dialog at a time.
        video.reportInfo(io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertFalse(buffering.isShowing());
        // The second start dismisses the first dialog and shows a new one, so the latest dialog is
        // read again before the end event.
        buffering = ShadowDialog.getLatestDialog();
        video.reportInfo(io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertTrue(video.isPlaying());
        assertFalse(buffering.isShowing());

        // When playback completes, the player navigates up to MainActivity.
        video.reportCompletion();
        assertEquals(MainActivity.class.getName(), SettingsTest.NavigateUp.take());
    }

    @Test
    public void streamPlayerAddressBufferingWhilePausedAndWaysBack() {
        StreamPlayer player = Robolectric.buildActivity(StreamPlayer.class, player(StreamPlayer.class, "A", "/rtmp://h/live/a")).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.video_player_view);
        assertEquals(Uri.parse("rtmp://h/live/a"), video.getVideoURI());
        assertTrue(video.isPlaying());

        // Buffering while the user has paused: nothing to stop, and nothing restarts when it ends.
        video.pause();
        video.reportInfo(io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        Dialog buffering = ShadowDialog.getLatestDialog();
        assertTrue(buffering.isShowing());
        video.reportInfo(io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        // The end of buffering resumes playback only if it had been playing before, so a user
        // pause survives.
        assertFalse(video.isPlaying());
        assertFalse(buffering.isShowing());

        // The home item and back both navigate up. take() clears the recorded intent, so each path
        // is checked on its own.
        player.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), SettingsTest.NavigateUp.take());
        player.onBackPressed();
        assertEquals(MainActivity.class.getName(), SettingsTest.NavigateUp.take());

        player = Robolectric.buildActivity(StreamPlayer.class, player(StreamPlayer.class, "B", "//x")).setup().get();
        assertEquals(Uri.parse("/x"), ((VideoView) player.findViewById(R.id.video_player_view)).getVideoURI());
    }

    @Test
    public void customPlayerPlaysBuffersAndCloses() throws Exception {
        CustomPlayerActivity player = Robolectric.buildActivity(CustomPlayerActivity.class,
                player(CustomPlayerActivity.class, "Clip Zone 1", "rtmp://h/vod/clip_zone_1.mp4")).setup().get();
        android.widget.VideoView video = (android.widget.VideoView) player.findViewById(R.id.custom_video_view);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("Clip Zone 1", SettingsTest.title(player));
        assertTrue(SettingsTest.upArrow(player));
        assertEquals("rtmp://h/vod/clip_zone_1.mp4", shadow.getVideoURIString());
        // The controller is read from VideoView's private field because no getter is used here.
        assertTrue(ReflectionHelpers.getField(video, "mMediaController") instanceof PlayerMediaController);
        // The player's own dialog: a late reply to an earlier test may have shown another one since.
        Dialog loading = ReflectionHelpers.getField(player, "progressDialog");
        assertTrue(loading.isShowing());

        // Media info for this URI is registered so the shadow MediaPlayer can be given this data
        // source and prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shadow.getVideoURIString()), new ShadowMediaPlayer.MediaInfo());
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(shadow.getVideoURIString());
        mp.prepare();
        // The shadow VideoView never prepares on its own, so the test calls the activity's
        // prepared listener with a prepared player.
        shadow.getOnPreparedListener().onPrepared(mp);
        assertFalse(loading.isShowing());
        // The prepared listener dismisses the loading dialog and starts the player.
        assertTrue(mp.isPlaying());

        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video, "mOnInfoListener");
        assertTrue(info.onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0));
        // A buffering start replaces the progressDialog field with a new dialog, so the field is
        // read again.
        Dialog buffering = ReflectionHelpers.getField(player, "progressDialog");
        assertNotSame(loading, buffering);
        assertTrue(buffering.isShowing());
        info.onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertFalse(buffering.isShowing());

        assertFalse(player.isFinishing());
        // Unlike StreamPlayer, this player finishes when playback completes instead of navigating
        // up.
        shadow.getOnCompletionListener().onCompletion(mp);
        assertTrue(player.isFinishing());
    }

    @Test
    public void customPlayerBackKeyOnReleaseAndUp() {
        CustomPlayerActivity player = Robolectric.buildActivity(CustomPlayerActivity.class,
                player(CustomPlayerActivity.class, "T", "rtmp://h/vod/t.mp4")).setup().get();
        android.widget.MediaController controller = ReflectionHelpers.getField(player.findViewById(R.id.custom_video_view), "mMediaController");
        // Back is consumed on key down but only acts on key up, so the player finishes only after
        // ACTION_UP.
        assertTrue(controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(player.isFinishing());
        assertTrue(controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(player.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        player = Robolectric.buildActivity(CustomPlayerActivity.class,
                player(CustomPlayerActivity.class, "T", "rtmp://h/vod/t.mp4")).setup().get();
        player.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(player.isFinishing());
    }
}
