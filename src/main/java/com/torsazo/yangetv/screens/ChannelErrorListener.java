package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Reports a failed channel request and dismisses the progress dialog shared with the response
 * listener.
 */
class ChannelErrorListener implements Response.ErrorListener {
    final ChannelContentFragment fragment;
    final ProgressDialog progressDialog;

    ChannelErrorListener(ChannelContentFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //Show the error
        ChannelHelper.showError(fragment.getActivity(), error, ChannelContentFragment.TAG);
        // Dismissed after the error is shown so the spinner does not outlive the request.
        progressDialog.dismiss();
    }

}
