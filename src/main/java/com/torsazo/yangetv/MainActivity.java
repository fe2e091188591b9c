/*
 * Hosts the main screen for verified users: a toolbar, a navigation drawer and a container whose
 * fragment changes on drawer picks and menu actions. onCreate first sends unverified users back to
 * LandingScreen, then sets up the drawer and requests the bouquet list over the network. The list,
 * the drawer fields and the session are package-visible, and the listener classes here are built
 * with this activity. displayView pushes fragments onto the back stack and updateTitle picks the
 * action bar title for a fragment. onBackPressed pops that stack, or exits on a second press
 * within one second.
 */
package com.torsazo.yangetv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.torsazo.yangetv.helper.SessionManager;
import com.torsazo.yangetv.screens.AboutFragment;
import com.torsazo.yangetv.screens.CategoriesFragment;
import com.torsazo.yangetv.screens.ChannelsFragment;
import com.torsazo.yangetv.screens.FeedbackFragment;
import com.torsazo.yangetv.screens.LoginFragment;
import com.torsazo.yangetv.screens.HelpFragment;
import com.torsazo.yangetv.screens.SettingsMenuFragment;
import com.torsazo.yangetv.screens.SubscriptionFragment;
import com.torsazo.yangetv.utils.DialogHelper;
import com.torsazo.yangetv.utils.NetworkChecker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.pushwoosh.a.PushEventListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity  implements PushEventListener {
		
	static String TAG =  MainActivity.class.getSimpleName();
	
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	CharSequence mTitle;
	private CharSequence mDrawerTitle;

	private DrawerLayout drawerLayout;
	ListView drawerList;	
	
	String[] navMenuTitles;
	boolean[] drawerBouquetFree;
	/**
	 * A raw list, cleared at each load. The refresh item reloads from the network only while the
	 * list is empty, and otherwise redisplays a fragment.
	 */
	ArrayList bouquetList;
	int[] drawerBouquetIds;
	
	private NetworkChecker networkChecker;
	
	SessionManager session;
	
	/**
	 * Set by the first back press at the root and cleared by a posted task 1000 ms later.
	 */
	private Boolean backPressedOnce = false;
	
	
   @Override
	protected void onCreate(Bundle savedInstanceState) {    	
		
		super.onCreate(savedInstanceState);
		com.pushwoosh.a.PushFragment.init(this);
		setContentView(R.layout.activity_main);
		
		session = new SessionManager(this);
		
		// The flags clear activities above an existing LandingScreen. finish() does not return, so
		// onCreate returns after it, before the bouquet request.
		if(!session.isVerified()){
			
			session.clearVerification();

		    Intent i = new Intent(this, LandingScreen.class);
		    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(i);
		    
		    finish();
		    return;
		}
		
		networkChecker = new NetworkChecker(getApplicationContext());
				
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);		
		drawerList = (ListView) findViewById(R.id.list_slidermenu);
		
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentChangeListener(MainActivity.this));
		
		// Both titles start as the activity label; setTitle below keeps them equal afterwards.
		mTitle = mDrawerTitle = getTitle();		
		
		bouquetList = new ArrayList();
 		// Runs after networkChecker and bouquetList are created above, because it uses both. It
 		// also runs before the toolbar and the drawer toggle exist.
 		loadBouquetList();
		
		drawerList.setOnItemClickListener(new BouquetItemClickListener(MainActivity.this));

		Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(mActionBarToolbar);
		
	    // Built after setSupportActionBar so it works with the installed toolbar; onPostCreate and
	    // onConfigurationChanged then forward to it.
	    drawerToggle = new DrawerToggleListener(this, MainActivity.this, drawerLayout, mActionBarToolbar, R.string.app_name,  R.string.app_name);
		
		drawerLayout.addDrawerListener(drawerToggle);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		
		if (savedInstanceState == null) {
			
			// No fragment is added here on first launch; the container stays empty until
			// displayView runs.
			Log.e("display_view", "display_view");
		}
	}
		
	void displayView(int position) {
		
		Fragment fragment = null;
		
		// Positions 0, 1 and 2 map to categories, channels and settings, and the callers shown
		// pass only these. Each choice is added to the back stack, so back returns to the previous
		// fragment.
		switch (position) {
		case 0:
			fragment = new CategoriesFragment();
			break;
		case 1:
			fragment = new ChannelsFragment();
			break;
		case 2:
			fragment = new SettingsMenuFragment();
			break;
		default:
			break;
		}
		
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment)
			
			.addToBackStack((String) null).commit();
		
		// Marks the drawer row at the same position, so the drawer rows and these positions must
		// share one order.
		drawerList.setItemChecked(position, true);
		drawerLayout.closeDrawer(drawerList);
	}
	
	void updateTitle(Fragment fragment){
		
		// Matching is on the fully qualified class name. A fragment not in the list below uses
		// that name as the key for session.getFragmentLabel.
		String title = fragment.getClass().getName();
		
		if(title.equals(ChannelsFragment.class.getName()))
			title = "Free Access Bouquet";
		else if(title.equals(AboutFragment.class.getName()))
			title = "About the App";
		else if(title.equals(HelpFragment.class.getName()))
			title = "Help";
		else if(title.equals(SettingsMenuFragment.class.getName()))
			title = "Settings";
		else if(title.equals(LoginFragment.class.getName()))
			title = "User Login";
		else if(title.equals(SubscriptionFragment.class.getName()))
			title = "Bouquet Subscription";
		else if(title.equals(FeedbackFragment.class.getName()))
			title = "Contact Us";
		else
			title = session.getFragmentLabel(title);
		
		// Goes through the override below, which stores the title in both fields and puts it on
		// the action bar.
		this.setTitle(title);
		
	}
	
    private void showPushStatus(final String message) {	
    }	
	
	
	private void loadBouquetList(){
		
		bouquetList.clear();
			
		if(networkChecker.isNetworkAvailable()){
			
			// Not cancelable. The same dialog is passed to both the response listener and the
			// error listener, and this method keeps no reference to it.
			ProgressDialog progressDialog = ProgressDialog.show(this, "", "Loading Bouquet List ...", false, false);    
		    
			// 1 is the POST request method
			StringRequest request = new BouquetsRequest(MainActivity.this, Request.Method.POST, "https://tv.example/mobileapi",
					 new BouquetsResponseListener(MainActivity.this, progressDialog), new BouquetsErrorListener(MainActivity.this, progressDialog));      
			 
			 // Same policy as the code request: 30000 ms, then one retry whose timeout grows to
			 // 60000 ms.
			 request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
				
			AppController.getInstance().addToRequestQueue(request);		
		
			// Reached only after the network check passes, so from here the rating prompt is
			// offered only with a connection.
			AppRater.showRatingIfDue(this);
		}
		else
			Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
	}
	
	
	 @Override
		protected void onPostCreate(Bundle savedInstanceState) {
			
			super.onPostCreate(savedInstanceState);
			drawerToggle.syncState();
		}
		 
		 @Override
		public void onConfigurationChanged(Configuration newConfig) {
			
			super.onConfigurationChanged(newConfig);
			drawerToggle.onConfigurationChanged(newConfig);
		}

	@Override
		protected void onPause() {		
			super.onPause();
		}
	
	@Override
		public void setTitle(CharSequence title) {
			mTitle = title;
			mDrawerTitle = title;
			
			getSupportActionBar().setTitle(mDrawerTitle);
		}
	

	@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			
			drawerLayout.isDrawerOpen(drawerList);
			return super.onPrepareOptionsMenu(menu);
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			
			getMenuInflater().inflate(R.menu.main, menu);
	        
			// Menu.FIRST serves as the group, the item id and the order, and onOptionsItemSelected
			// matches that id as the refresh action.
			menu.add(Menu.FIRST, Menu.FIRST, Menu.FIRST,"Refresh");
			    
			return super.onCreateOptionsMenu(menu);
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			
			int itemId = item.getItemId();
			
			// The drawer toggle handles the home icon first; if it consumes the item, nothing
			// below runs.
			if(drawerToggle.onOptionsItemSelected(item))			
				return true;
			
	
			switch (itemId){
			
			case Menu.FIRST:
				
				if(bouquetList.isEmpty())
					loadBouquetList();
				else{
					
					int selectItem = 0;
					
					// Example: when getBouquetStatus() is true, selectItem becomes 1 and
					// ChannelsFragment is shown; otherwise CategoriesFragment is shown.
					if(!session.getBouquetStatus())
						selectItem = 0;
					else
						selectItem = 1;
					
					displayView(selectItem);
				}
				
				break;	
			
			case R.id.mobiletv_settings:
				displayView(2);
		    
		    break; 

			default:
				break;
			}
			
			// The result is false even after refresh or settings was handled here.
			return false;
		}
		
		@Override
	    protected void onResume() {		
		   
			super.onResume();
		}	

	

	@Override
	public void onUnregisterError(String error) {
      
       showPushStatus("De-registration Error: " + error);
  }

  @Override
	public void onUnregistered(String token) {
      
       showPushStatus("UnRegistered: " + token);
  }

  @Override
	public void onRegisterError(String error) {
      
       showPushStatus("Registration Error: " + error);
  }

  @Override
	public void onRegistered(String token) {
      
       showPushStatus("Registered: " + token);
  }

  @Override
	public void onMessageReceive(String response) {
     	    
  	   // A non-JSON response leaves the empty object, both exceptions are silently ignored, and
  	   // showDialog gets null as the title text.
  	   JSONObject jObject = new JSONObject();
			try {
				jObject = new JSONObject(response);
			} catch (JSONException e) {
				
			}
	  			
	  			String responseTitle = null;
				try {
					responseTitle = jObject.getString("title");
				} catch (JSONException e) {
				}
	  			
	  			DialogHelper dialogHelper = new DialogHelper();
	  			dialogHelper.showDialog(MainActivity.this, "Example Vision", responseTitle, null);
  }
  
  
  @Override
  public void onBackPressed() {
	    
	  // At a count of 1 or less, exiting takes two back presses. Above that, popBackStack() runs instead.
	  int frameCount = getSupportFragmentManager().getBackStackEntryCount();
  
	    // Example: with one fragment pushed by displayView the count is 1, so back arms the exit
	    // toast instead of popping that fragment and leaving the container empty.
	    if (frameCount <= 1) {
	    	
	    	if(backPressedOnce)
		        finish();		
	    	else{
	    		
	    		Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
	    		backPressedOnce = true;
	    		
	    		  // The Handler is created on the thread running onBackPressed, which is the main
	    		  // thread, so the reset runs there too.
	    		  new Handler().postDelayed(new Runnable() {

	 	              @Override
	 	              public void run() {
	 	            	  
	 	            	 backPressedOnce = false;
	 	              }
	 	          }, 1000);      		    		
	    	}	        
	    } 
	    else {
	    	
	    	getSupportFragmentManager().popBackStack();
	    }	
   }

	    
}
