/*
 * Plays one video from a URL in a VideoView and returns to the previous screen when playback ends.
 * onCreate reads the title and the URL from the intent extras, shows a loading dialog, then hands
 * the URI to the VideoView with this activity as the prepared, completion and info listener. The
 * single progressDialog field is shared by those callbacks: onPrepared dismisses it and starts
 * playback, and buffering events swap it for a buffering dialog and then dismiss that one.
 */
package com.torsazo.yangetv;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

public class CustomPlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
	MediaPlayer.OnPreparedListener {
	
	/**
	 * Created in onCreate before the URI is set, so every player callback finds it non-null.
	 */
	private ProgressDialog progressDialog;
	
	@Override
    public void onCompletion(MediaPlayer mp) {
	    
		super.onBackPressed();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_player);
        
        getSharedPreferences("login", MODE_PRIVATE);
        
        // The starting intent must carry extras under the keys action_bar_title and url; both are
        // read once here.
        Bundle extras = getIntent().getExtras();
       
        String actionBarTitle = extras.getString("action_bar_title");
        
        ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);		
		actionbar.setTitle(actionBarTitle);
		actionbar.show();
        
		String videoUrls = extras.getString("url");
		
		VideoView videoView = (VideoView) findViewById(R.id.custom_video_view);
		 
	    // The last argument, true, makes the dialog cancelable, so the user can dismiss it with
	    // back while preparation continues.
	    progressDialog = ProgressDialog.show(this, "Loading...", "Loading Video. Please Wait...", false, true);
	    
	    MediaController mc = new PlayerMediaController(this, this);
	    mc.setAnchorView(videoView);
	    
	   Uri uri = Uri.parse(videoUrls);
	    

	    videoView.setMediaController(mc);
	    videoView.setVideoURI(uri);
	    videoView.requestFocus();
	    videoView.setOnPreparedListener(this);
	    videoView.setOnCompletionListener(this);
	    
	    videoView.setOnInfoListener(this);
	    
	    return;
	    
    }

	@Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

		switch (what) {
       
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            // Every buffering start dismisses the dialog in progressDialog and stores a fresh one,
            // which BUFFERING_END dismisses.
            progressDialog.dismiss();
            progressDialog = ProgressDialog.show(CustomPlayerActivity.this, "Loading...", "Buffering Video. Please Wait...", false, true);
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            progressDialog.dismiss();
            break;
        default:
            break;
			}
        return true;
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {

    	case android.R.id.home: 
    		super.onBackPressed();
    	break;
    	}
	    return super.onOptionsItemSelected(item);
    }

	 
	 @Override
	 public void onPrepared(MediaPlayer mp) {
		
		 progressDialog.dismiss();
	     // Nothing else starts playback, so without this call the video would stay prepared but
	     // idle.
	     mp.start();
	 }

}
