/*
 * Volley error callback for the subscription request: reports the error through ChannelHelper
 * under the tag the request was queued with, then closes the non-cancelable progress dialog so the
 * screen can be used again.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubscriptionErrorListener implements Response.ErrorListener {
	final SubscriptionFragment fragment;
	final ProgressDialog progressDialog;
	
	SubscriptionErrorListener(final SubscriptionFragment fragment, final ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onErrorResponse(VolleyError ve) {
		ChannelHelper.showError(fragment.getActivity(), ve,
				"subscription_request");
		this.progressDialog.dismiss();
	}

}
