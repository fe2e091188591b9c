package com.torsazo.yangetv;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.torsazo.yangetv.utils.DialogHelper;
import com.pushwoosh.a.PushEventListener;
import com.pushwoosh.a.PushFragment;

import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the stream named by the "url" extra in a Vitamio VideoView, with a loading dialog shown
 * until the player is prepared.
 */
public class StreamPlayer extends AppCompatActivity implements PushEventListener {
	
	/**
	 * PlayerInfoListener dismisses this and shows a new dialog on each buffering start, and the
	 * prepared and buffering-end listeners dismiss whichever one is current.
	 */
	ProgressDialog progressDialog;
	/**
	 * PlayerInfoListener sets this when buffering paused playback, so that playback restarts once
	 * buffering ends, and clears it then.
	 */
	boolean resumeAfterBuffering = false;
	
	private void log(String msg) {
		Log.i("StreamPlayer", msg);
	}
	 
	@Override
	public void onMessageReceive(String message) {
		
		JSONObject jsonData = null;
		
		try {
			jsonData = new JSONObject(message);

		} catch (JSONException e) {
		}
		
		// Getting the title
		String msg = null;
		try {
			msg = jsonData.getString("title");

		} catch (JSONException e) {
		}
        
		// msg stays null when the payload has no "title" key.
		new DialogHelper().showDialog(this, "Streambox Viewer", msg, null);
	}
	
	@Override
	public void onRegistered(String token) {
		 log("Registered: " + token);
	}

	@Override
	public void onRegisterError(String error) {
		log("Registration Error: " + error);
	}

	@Override
	public void onUnregistered(String token) {
		log("UnRegistered: " + token);
	}

	@Override
	public void onUnregisterError(String error) {
		log("De-registration Error: " + error);
	}
	
	@Override
	public void onBackPressed() {
		NavUtils.navigateUpFromSameTask(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    PushFragment.init(this);
	    
	    // Initialize multimedia acceleration libs for Vitamio
    	Vitamio.isInitialized(this);	    
		setContentView(R.layout.streamplayer);
		
		getSharedPreferences("login", MODE_PRIVATE);
		 		 
		// Get the caller activity information
		Bundle b = getIntent().getExtras();
		// The caller must supply extras holding both "action_bar_title" and "url".
		String action_bar_title = b.getString("action_bar_title");
				
		//Set a toolbar with back button in the action bar
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(action_bar_title);
		actionBar.show();
		
		VideoView videoView = (VideoView) this.findViewById(R.id.video_player_view);
		String streamingUrl = b.getString("url");
		
		// Only one leading slash is removed, so "//x" becomes "/x".
		if(streamingUrl.startsWith("/"))
			streamingUrl = streamingUrl.substring(1);
		
		// Show a loader progress bar while loading the video
		progressDialog = ProgressDialog.show(this, "Loading...", "Loading Video. Please Wait...", false, true);
	    
		// Attach the media controller and the stream source
    	try{    		
    		// Any exception while attaching the controller or the URI is swallowed, and the
    		// listeners below are still registered.
    		MediaController mediaController = new MediaController(this);
    		mediaController.setAnchorView(videoView);
    	    Uri uri = Uri.parse(streamingUrl);
    	    videoView.setMediaController(mediaController);
    	    videoView.setVideoURI(uri);
    	}catch (Exception e) {}

		videoView.requestFocus();
    	videoView.setOnPreparedListener(new PlayerPreparedListener(this));
    	videoView.setOnInfoListener(new PlayerInfoListener(this));
    	videoView.setOnCompletionListener(new PlayerCompletionListener(this));
	}
	 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    switch (item.getItemId()) {
	    // Respond to the action bar's Up/Home button
	    case android.R.id.home:
	        NavUtils.navigateUpFromSameTask(this);
	        break;
	    default:
	    	break;
	    }
	    return super.onOptionsItemSelected(item);
	}
}
