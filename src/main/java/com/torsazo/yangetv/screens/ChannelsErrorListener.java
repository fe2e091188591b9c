/*
 * Volley error callback for the bouquet request: it reports the failure through
 * ChannelHelper.showError under the fragment's log tag and then closes the loading dialog, so the
 * screen is not left waiting.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChannelsErrorListener implements Response.ErrorListener {

    ChannelsErrorListener(ChannelsFragment fragment, ProgressDialog progressDialog)
    {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ChannelHelper.showError(fragment.getActivity(), error, ChannelsFragment.TAG);
        progressDialog.dismiss();
    }

    final ProgressDialog progressDialog;

    final ChannelsFragment fragment;
}
