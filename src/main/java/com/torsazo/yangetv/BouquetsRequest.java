/*
 * Volley string request for the bouquet list; Volley passes the reply string to listener and any
 * failure to errorListener.
 */
package com.torsazo.yangetv;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class BouquetsRequest extends StringRequest {
	final MainActivity mainActivity;
	
	BouquetsRequest(MainActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {		
		super(method, url, listener, errorListener);
		mainActivity = activity;
	}

	/**
	 * Parameters sent with the request
	 * */
	@Override
	protected Map getParams() {
		// Volley sends these as a form body only for POST or PUT, so with GET the action field
		// does not reach the server.
		Map params = new HashMap();
		params.put("action", "list_bouquets");
        return params;
	}
}
