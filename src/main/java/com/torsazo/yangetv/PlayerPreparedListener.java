/*
 * Starts playback once the stream is prepared, then dismisses whichever loading dialog
 * StreamPlayer currently holds in progressDialog.
 */
package com.torsazo.yangetv;

import io.vov.vitamio.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener{
	final StreamPlayer player;
	
	PlayerPreparedListener(StreamPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		player.progressDialog.dismiss();
	}
}
