package com.torsazo.yangetv;

import android.app.ProgressDialog;

import io.vov.vitamio.MediaPlayer;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {
	final StreamPlayer player;
	
	PlayerInfoListener(StreamPlayer player) {
		this.player = player;
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            // Playback is paused and flagged only if it was playing, so buffering before playback
            // does not force a restart.
            if (mp.isPlaying()) {
                mp.pause();
                player.resumeAfterBuffering = true;
            }

            // A new dialog is shown on every buffering start, in place of the one the field held.
            player.progressDialog.dismiss();
            player.progressDialog = ProgressDialog.show(player, "Loading...", "Buffering Video. Please Wait...", false, true);
            break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            if (player.resumeAfterBuffering)
                mp.start();
            player.resumeAfterBuffering = false;
            player.progressDialog.dismiss();
            break;
		}
		
		// Returns true for every info code.
		return true;
	}
}
