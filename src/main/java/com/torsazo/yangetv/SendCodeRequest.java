/*
 * Volley string request asking the server to send a verification code to the given phone number;
 * Volley passes the reply to listener and any failure to errorListener.
 */
package com.torsazo.yangetv;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class SendCodeRequest extends StringRequest {
	final LandingScreen landingScreen;
	final String phone;
	
	SendCodeRequest(LandingScreen screen, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String phone) {		
		super(method, url, listener, errorListener);
		landingScreen = screen;
		this.phone = phone;
	}

	/**
	 * Parameters sent with the request
	 * */
	@Override
	protected Map getParams() {

		// Volley sends these as a form body only for POST or PUT.
		Map params = new HashMap();    		

		params.put("action", "send_verification_code");
		params.put("phone", phone);
        
        return params;
	}
}
