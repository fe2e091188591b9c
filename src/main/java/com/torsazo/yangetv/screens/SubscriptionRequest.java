/*
 * Volley POST request carrying the subscription: the phone number, the bouquet chosen in the form,
 * the subscription type and the payment option, all read from SubscriptionFragment when the body
 * is built.
 */
package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SubscriptionRequest extends StringRequest {
	final SubscriptionFragment fragment;
	
	SubscriptionRequest(final SubscriptionFragment fragment, int m, String u, Response.Listener<String> l, Response.ErrorListener el) {
		super(m, u, l, el);
		this.fragment = fragment;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("action", "subscribe");
		reqParams.put("phone", this.fragment.phoneNumber);
		// Sends chosenBouquetId, the form's choice, not bouquetId, which holds the session's saved
		// bouquet used to preselect the spinner.
		reqParams.put("bouquet",
				String.valueOf(this.fragment.chosenBouquetId));
		reqParams.put("sub_type", this.fragment.subscriptionType);
		reqParams.put("payment_option", this.fragment.paymentOption);
		return reqParams;
	}
}
