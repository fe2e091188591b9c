/*
 * Runs on Volley's error callback for a content request. It reads only the fragment's activity and
 * tag, so the fragment's lists, pageCount and currentPage are left as they were.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Reports a failed content request and dismisses the progress dialog shared with its response
 * listener.
 */
class ContentErrorListener implements Response.ErrorListener {
    final ChannelContentFragment fragment;
    final ProgressDialog progressDialog;

    ContentErrorListener(ChannelContentFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
         this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ChannelHelper.showError(fragment.getActivity(), error, ChannelContentFragment.TAG);
        progressDialog.dismiss();
    }
}
