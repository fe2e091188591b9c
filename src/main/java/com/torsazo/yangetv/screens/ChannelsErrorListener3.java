package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the premium request. It reports the error under ChannelsFragment3.TAG and
 * dismisses the progress dialog shown by loadPremium.
 */
class ChannelsErrorListener3 implements Response.ErrorListener {
    final ChannelsFragment3 channelsFragment;

    final ProgressDialog progressDialog;

    ChannelsErrorListener3(ChannelsFragment3 f, ProgressDialog d) {
        channelsFragment = f;
        progressDialog = d;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        ChannelHelper.showError(channelsFragment.getActivity(), error, ChannelsFragment3.TAG);
        progressDialog.dismiss();
    }
}
