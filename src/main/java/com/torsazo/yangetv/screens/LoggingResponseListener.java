package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;

/**
 * Same as VideoResponseListener, but writes the raw response to the debug log before the owner
 * handles it.
 */
class LoggingResponseListener implements Response.Listener {
    final ChannelContentFragment owner;
    final ProgressDialog dialog;

    LoggingResponseListener(ChannelContentFragment fragment, ProgressDialog progressDialog) {
        owner = fragment;
        dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        Log.d(ChannelContentFragment.TAG, response);
        owner.handleContentResponse(response, dialog);
    }
}
