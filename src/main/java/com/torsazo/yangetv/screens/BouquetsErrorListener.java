package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a network or server failure for the form-data request. It reports the error under the
 * "form_data_request" tag and dismisses the progress dialog so the screen does not stay blocked.
 */
class BouquetsErrorListener implements Response.ErrorListener {
    final SubscriptionFragment owner;

    final ProgressDialog progressDialog;

    BouquetsErrorListener(SubscriptionFragment f, ProgressDialog d) {
        owner = f;
        progressDialog = d;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ChannelHelper.showError(owner.getActivity(), error, "form_data_request");
        progressDialog.dismiss();
    }
}
