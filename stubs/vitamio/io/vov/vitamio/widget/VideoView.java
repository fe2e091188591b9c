package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's VideoView (Vitamio is not served here): a surface that renders nothing.
 * It keeps the address, the media controller and the listeners it is given; once an address is
 * set it reports, as a player does after preparing, onPrepared with its MediaPlayer (posted, so
 * listeners set right after the address are told). start/pause/isPlaying act on that player.
 * A stream's buffering and its end, which a real engine reports, are reported through
 * reportInfo/reportCompletion.
 */
public class VideoView extends SurfaceView {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private Uri uri;
    private MediaController mediaController;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    /**
     * Fires onPrepared for any address without opening it, unlike Vitamio, which prepares the
     * media first and reports errors.
     */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mediaPlayer);
                }
            }
        });
    }

    public Uri getVideoURI() {
        return uri;
    }

    public void setMediaController(MediaController controller) {
        this.mediaController = controller;
    }

    public MediaController getMediaController() {
        return mediaController;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /** Reports a stream event (e.g. MediaPlayer.MEDIA_INFO_BUFFERING_START) to the info listener. */
    public boolean reportInfo(int what, int extra) {
        return onInfoListener != null && onInfoListener.onInfo(mediaPlayer, what, extra);
    }

    /** Reports the end of the stream to the completion listener. */
    public void reportCompletion() {
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mediaPlayer);
        }
    }
}
