/*
 * Volley hands a failed premium request to onErrorResponse; the listener keeps the fragment and
 * the progress dialog it was built with, reads the fragment's activity only at that moment, and
 * closes the dialog after the error is reported.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the premium request. It reports the error under ChannelContentFragment.TAG and
 * dismisses the progress dialog shown by loadPremium.
 */
class PremiumVodErrorListener implements Response.ErrorListener {
    final ChannelContentFragment channelsFragment;

    final ProgressDialog progressDialog;

    PremiumVodErrorListener(ChannelContentFragment f, ProgressDialog d) {
        channelsFragment = f;
        progressDialog = d;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        ChannelHelper.showError(channelsFragment.getActivity(), error, ChannelContentFragment.TAG);
        progressDialog.dismiss();
    }
}
