/*
 * Shows a backend page in a JavaScript-enabled WebView, taking the page path and title from the
 * launching intent's extras. A session flag set for FAQs switches the screen to portrait with a
 * fixed title and is cleared at once; any other page is shown in landscape. Push callbacks either
 * log registration events or show the message's title in a dialog. Back, Up and any pause all
 * leave the activity.
 */
package com.torsazo.yangetv;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torsazo.yangetv.helper.SessionManager;
import com.torsazo.yangetv.utils.DialogHelper;
import com.pushwoosh.a.PushEventListener;
import com.pushwoosh.a.PushFragment;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends AppCompatActivity implements PushEventListener {

	private WebView webView;
	private SessionManager prefs;
	
	private void log(String message) {
		Log.i("WebActivity", message);
	}
	
	@Override
	public void onMessageReceive(String message) {
		
		JSONObject jsonData = null;
		
		try {
			jsonData = new JSONObject(message);
			Log.e("Received Data", " " + jsonData);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		// Getting the title
		String msg = null;
		try {
			// When the message has no title, msg stays null and the dialog is shown with a null
			// message.
			msg = jsonData.getString("title");
			Log.e("Message", " " + msg);

		} catch (JSONException e) {

			e.printStackTrace();
		}
        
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
    	// A window feature has to be requested before any content is added, so this call runs
    	// ahead of super.onCreate and setContentView.
    	getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        PushFragment.init(this);
	    
	    // Set initial view of the application
	  	setContentView(R.layout.load_view);
	  	  	
	  	prefs = new SessionManager(this);
		 		 
		// Get the caller activity information
		Bundle b = getIntent().getExtras();
				
		//Set a toolbar with back button in the action bar
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();
			
   	    // Reading the FAQ flag and clearing it in the same step makes it apply to one launch only;
   	    // a later launch without the flag goes landscape and uses the intent's title.
   	    if(prefs.isFaqRequested()){
   	    	// Set a portrait view for the FAQs
   	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   	    	actionBar.setTitle("Streambox Viewer FAQs");
   	    	// Reset the preference
   	    	prefs.setFaqRequested(false);
   	    }else{
   	    	// Set a landscape view for other pages
   	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
   	    	actionBar.setTitle(b.getString("action_bar_title"));	    	
   	    }
   	    
        String url = b.getString("url");
        
    	webView = (WebView) this.findViewById(R.id.webview);
    	
    	WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
                      
    	// The url extra is resolved by AppController.backendUrl before the page is loaded.
    	webView.loadUrl(AppController.backendUrl(url));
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
	
	@Override
	protected void onPause() {
	    super.onPause();
	    
	    // WebView.onPause exists only from Honeycomb onward, hence the version check; it pauses
	    // the page's extra processing before the activity is finished.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	        webView.onPause();
	    
	    // Finishing on every pause, including screen-off or another app coming to the front, means
	    // this page is not kept to return to.
	    finish();
	}
}
