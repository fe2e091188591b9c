/*
 * Volley error callback that shares its dialog with EpisodesResponseListener. It leaves items,
 * itemUrls and currentPage untouched, so after a failed load-more the page counter stays advanced.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shows the request error and dismisses the dialog opened by loadEpisodes.
 */
class EpisodesErrorListener implements Response.ErrorListener {
    final EpisodesFragment fragment;
    final ProgressDialog progressDialog;

    EpisodesErrorListener(EpisodesFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
         this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ChannelHelper.showError(fragment.getActivity(), error, EpisodesFragment.TAG);
        progressDialog.dismiss();
    }

}
