package com.torsazo.yangetv;

import com.android.volley.toolbox.z;
import com.android.volley.v;
import com.android.volley.w;

import java.util.HashMap;
import java.util.Map;

class BouquetsRequest extends z {
	final MainActivity mainActivity;
	
	BouquetsRequest(MainActivity activity, int method, String url, w listener, v errorListener) {		
		super(method, url, listener, errorListener);
		mainActivity = activity;
	}

	/**
	 * Parameters sent with the request
	 * */
	@Override
	protected Map a() {
		// The only parameter sent is the action name.
		Map params = new HashMap();
		params.put("action", "list_bouquets");
        return params;
	}
}
