package com.torsazo.yangetv;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.torsazo.yangetv.adapter.CategoryThumbAdapter;
import com.torsazo.yangetv.model.ThumbnailCategory;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the list_bouquets response into three parallel arrays and bouquetList, sets the drawer
 * adapter and selects the first bouquet.
 */
class BouquetsResponseListener implements Response.Listener {
	final MainActivity mainActivity;
	final ProgressDialog progressDialog;
	
	BouquetsResponseListener(MainActivity activity, ProgressDialog progressdialog) {
		mainActivity = activity;
		progressDialog = progressdialog;
	}
	
	@Override
	public void onResponse(Object response) {
		parseResponse((String)response);		
	}
	
	public void parseResponse(String feed) {
		try {
			JSONObject json = new JSONObject(feed);
			JSONArray bouquets = null;
			
			try
            {
            	bouquets = json.getJSONArray("bouquets");
            	// The three arrays are resized to the array length and share indexes with the
            	// drawer's rows, so a slot holds the id, name and free flag of the same bouquet.
            	mainActivity.drawerBouquetIds = new int[bouquets.length()];
            	mainActivity.navMenuTitles = new String[bouquets.length()];
            	mainActivity.drawerBouquetFree = new boolean[bouquets.length()];
            }
            catch(JSONException je)
            {}
					
			// Without a "bouquets" key the arrays keep their old contents, a toast is shown, and
			// the adapter is still set.
			if(bouquets != null)
			{
				// Iterate all the JSON objects in the bouquets array; slot counts those kept
				int slot = 0;
				for (int i = 0; i < bouquets.length(); i++) {
					
					JSONObject obj;
			    	try {
			    		obj = bouquets.getJSONObject(i);
		    	
			    		int id=obj.getInt("id");                
				        String bouquet_name=obj.getString("name");  
				        String bouquet_thumb=obj.getString("image_url");
				        Boolean bouquet_status = obj.getBoolean("isFree");				        
				        
				        mainActivity.drawerBouquetIds[slot] = id;
				        mainActivity.navMenuTitles[slot] = bouquet_name;
				        mainActivity.drawerBouquetFree[slot] = bouquet_status;				                
				        // bouquetList is only appended to here, never cleared.
				        mainActivity.bouquetList.add(new ThumbnailCategory(bouquet_name, bouquet_thumb, bouquet_status));
				        slot++;
			    	} catch (JSONException e) {}
				}
			}
			else
			{
				Toast.makeText(mainActivity.getApplicationContext(), "Error: No Bouquets Found", Toast.LENGTH_LONG).show();
			}
			
		 	// Assign the Custom list Adapter
			CategoryThumbAdapter navDrawerAdapter = new CategoryThumbAdapter(mainActivity.getApplicationContext(), mainActivity.bouquetList);
	        mainActivity.drawerList.setAdapter(navDrawerAdapter);
	        
	        // Only select a first bouquet when the server returned any
	        if (bouquets != null && bouquets.length() > 0) {
		        int bouquetId = mainActivity.drawerBouquetIds[0];
		        String bouquetTitle = mainActivity.navMenuTitles[0];
		        Boolean bouquetStatus = mainActivity.drawerBouquetFree[0];
		        // Save the first bouquet info
		        mainActivity.session.saveBouquet(bouquetId, bouquetTitle, bouquetStatus);
		        
		        // Set the initial title of the activity and request for
		        // available FREE channels when the app is loaded
		        mainActivity.setTitle(bouquetTitle);
		        // isFree true requests channels with 1, false with 0, the same mapping as a drawer
		        // click.
		        if(bouquetStatus)
		        	mainActivity.displayView(1);
		        else
		        	mainActivity.displayView(0);
	        }
	        
	        // Dismiss the loading progress
	        progressDialog.dismiss();
		}
		catch (JSONException e) 
		{
			// Malformed top-level JSON shows the parser message.
			Toast.makeText(mainActivity.getApplicationContext(), "Error: "+e.getMessage(), Toast.LENGTH_LONG).show();
			// Dismiss the loading progress
	        progressDialog.dismiss();
		}		
	}
}
