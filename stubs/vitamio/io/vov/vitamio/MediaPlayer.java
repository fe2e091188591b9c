package io.vov.vitamio;

/**
 * Stand-in for Vitamio's MediaPlayer (Vitamio is not served here): a player without a decoder that
 * keeps its playing state; once stopped it does not start again, as a player stopped must be
 * prepared anew. The info codes keep Android's MediaPlayer values.
 */
public class MediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    private boolean playing = false;
    private boolean stopped = false;

    /**
     * Only sets a flag in this stub; Vitamio's player decodes and plays the media.
     */
    public void start() {
        playing = !stopped;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        stopped = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }
}
