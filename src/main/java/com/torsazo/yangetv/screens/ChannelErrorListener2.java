package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChannelErrorListener2 implements Response.ErrorListener {

	final ChannelsFragment2 fragment;
	final ProgressDialog progressDialog;

	ChannelErrorListener2(final ChannelsFragment2 fragment,
			final ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onErrorResponse(VolleyError ve) {
		ChannelHelper.showError(this.fragment.getActivity(), ve,
				ChannelsFragment2.TAG);
		this.progressDialog.dismiss();
	}

}
