/*
 * When the stream finishes playing, navigates up from StreamPlayer to its parent activity, which
 * also finishes the player activity.
 */
package com.torsazo.yangetv;

import android.support.v4.app.NavUtils;

import io.vov.vitamio.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener{
	final StreamPlayer player;
	
	PlayerCompletionListener(StreamPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		NavUtils.navigateUpFromSameTask(player);
	}
	
}
