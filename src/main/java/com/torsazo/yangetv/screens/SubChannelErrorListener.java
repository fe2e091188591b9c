/*
 * Failure path of SubChannelFragment.loadChannels: it gets the same ProgressDialog as
 * SubChannelResponseListener, so whichever of the two Volley calls closes it, after reporting the
 * error under SubChannelFragment.TAG.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubChannelErrorListener implements Response.ErrorListener {

	final SubChannelFragment fragment;
	final ProgressDialog progressDialog;

	SubChannelErrorListener(final SubChannelFragment fragment,
			final ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onErrorResponse(VolleyError ve) {
		ChannelHelper.showError(this.fragment.getActivity(), ve,
				SubChannelFragment.TAG);
		this.progressDialog.dismiss();
	}

}
