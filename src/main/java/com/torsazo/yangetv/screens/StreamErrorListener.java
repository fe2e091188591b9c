package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Reports the failed request through ChannelHelper under the fragment's TAG, then dismisses the
 * progress dialog the request left showing.
 */
class StreamErrorListener implements Response.ErrorListener {
    final ChannelContentFragment owner;
    final ProgressDialog dialog;

    StreamErrorListener(ChannelContentFragment fragment, ProgressDialog progressDialog) {
        owner = fragment;
        dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ChannelHelper.showError(owner.getActivity(), error, ChannelContentFragment.TAG);
        dialog.dismiss();
    }
}
