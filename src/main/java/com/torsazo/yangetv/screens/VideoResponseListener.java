/*
 * The raw listener type gives the payload as Object, so the cast assumes the request delivers a
 * String; handleResponse is the typed entry point and only forwards to handleContentResponse
 * together with the dialog.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.android.volley.Response;

/**
 * Casts the Volley payload to String and passes it, with the progress dialog, to the owner
 * fragment.
 */
class VideoResponseListener implements Response.Listener {
    final ChannelContentFragment owner;
    final ProgressDialog dialog;

    VideoResponseListener(ChannelContentFragment fragment, ProgressDialog progressDialog) {
        owner = fragment;
        dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        owner.handleContentResponse(response, dialog);
    }
}
