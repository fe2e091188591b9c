package com.torsazo.yangetv;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response;

class VerificationErrorListener implements Response.ErrorListener {
	final LandingScreen landingScreen;
	
	VerificationErrorListener(LandingScreen screen) {
		landingScreen = screen;
	}
	
	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		// Reports the Volley error, then dismisses the dialog so the screen does not stay blocked.
		ChannelHelper.showError(landingScreen.getApplicationContext(), volleyerror, LandingScreen.TAG);

		// Dismiss the loading progress
		landingScreen.hideProgress();
	}
}
