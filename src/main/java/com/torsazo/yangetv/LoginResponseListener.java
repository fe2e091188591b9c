/*
 * Handles the login reply JSON. A true success flag saves the returned phone, marks the session as
 * waiting for an SMS and moves the landing pager to the OTP page. Otherwise the server's error
 * text is shown. Every path, including a parse failure, ends by hiding the progress dialog.
 */
package com.torsazo.yangetv;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener {
	final LandingScreen landingScreen;
	
	LoginResponseListener(LandingScreen screen) {
		landingScreen = screen;
	}

	@Override
	public void onResponse(Object obj) {
		parseResponse((String)obj);
	}
	
	public void parseResponse(String login_response)
	{
		try {
			JSONObject json = new JSONObject(login_response);
			// Check status response
	        boolean success = json.getBoolean("success");
	        // error and phone default to empty strings and stay empty when the reply lacks them; a
	        // missing success key instead throws and lands in the outer catch.
	        String error = "", phone="";
	        
            try
            {
            	error = json.getString("error");
            }
            catch(JSONException je)
            {}
            
            try
            {
            	phone = json.getString("phone");
            }
            catch(JSONException je)
            {}
            	        		 
	        if(success)
	        {	        	
	        	// On success the saved phone may be empty if the reply had none; the pager then
	        	// moves to page 1, which LandingPagerAdapter maps to the OTP layout.
	        	landingScreen.session.setWaitingForSms(true);
    	        // Save user phone
	        	landingScreen.session.savePhoneNumber(phone);
	        	// Switch pager to OTP layout page
	        	landingScreen.viewPager.setCurrentItem(1);
	        	// Set phone number in OTP layout
	        	landingScreen.editMobileText.setText(phone);
	        	// Show the OTP label message
	        	landingScreen.editMobileLayout.setVisibility(View.VISIBLE);
	        }
	        else
	        {
				// For {"success":false} with no error key, the toast reads "Error: " with nothing
				// after it.
				Toast.makeText(landingScreen.getApplicationContext(), "Error: "+error, Toast.LENGTH_LONG).show();
	        }
	        
	        // The progress dialog is dismissed on the success, failure and parse-error paths alike.
	        landingScreen.hideProgress();
		}
		catch (JSONException e) 
		{
			Toast.makeText(landingScreen.getApplicationContext(), landingScreen.getResources().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
            landingScreen.hideProgress();
		}
	}
}
