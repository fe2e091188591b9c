package com.torsazo.yangetv;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.ab;
import com.android.volley.v;

class VerificationErrorListener implements v {
	final LandingScreen landingScreen;
	
	VerificationErrorListener(LandingScreen screen) {
		landingScreen = screen;
	}
	
	@Override
	public void a(ab volleyerror) {
		// Reports the Volley error, then hides the dialog so the screen does not stay blocked.
		ChannelHelper.showError(landingScreen.getApplicationContext(), volleyerror, LandingScreen.TAG);

		// Hide the loading progress
		landingScreen.hideProgressDialog();
	}
}
