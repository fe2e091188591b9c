package com.torsazo.yangetv;

import com.android.volley.toolbox.z;
import com.android.volley.v;
import com.android.volley.w;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send a verification code to the given phone. The HTTP method and URL come
 * from the caller.
 */
class SendCodeRequest extends z {
	final LandingScreen landingScreen;
	final String phone;
	
	SendCodeRequest(LandingScreen screen, int method, String url, w listener, v errorListener, String phone) {		
		super(method, url, listener, errorListener);
		landingScreen = screen;
		this.phone = phone;
	}

	/**
	 * Parameters sent with the request
	 * */
	@Override
	protected Map a() {

		// Only the action and the phone are sent, and the phone is sent exactly as given.
		Map params = new HashMap();    		

		params.put("action", "send_verification_code");
		params.put("phone", phone);
        
        return params;
	}
}
