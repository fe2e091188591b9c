/*
 * Handles a failed channel request by toasting a message chosen from the Volley error, then
 * closing the progress dialog that loadChannel opened for that same request.
 */
package com.torsazo.yangetv.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Response;

final class ChannelErrorListener implements Response.ErrorListener {
    final Context context;
    final ProgressDialog progressDialog;

    ChannelErrorListener(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ChannelHelper.showError(context, error, "channel_request");
        progressDialog.dismiss();
    }
}
