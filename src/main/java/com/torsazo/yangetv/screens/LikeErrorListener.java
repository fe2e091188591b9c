/*
 * Volley error callback for the like request: reports the failure through ChannelHelper under
 * MovieFragment's tag, then closes the progress dialog shown while the request ran.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class LikeErrorListener implements Response.ErrorListener {

	final MovieFragment fragment;
	final ProgressDialog progressDialog;
	
	LikeErrorListener(final MovieFragment fragment, final ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onErrorResponse(VolleyError ve) {
		ChannelHelper.showError(fragment.getActivity(), ve, MovieFragment.TAG);
		this.progressDialog.dismiss();
	}

}
