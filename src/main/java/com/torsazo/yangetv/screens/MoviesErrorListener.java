/*
 * Volley error callback for loadMovies: it reports the error through ChannelHelper.showError under
 * the fragment's tag and closes the progress dialog, which was opened non-cancelable and would
 * otherwise stay up.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MoviesErrorListener implements Response.ErrorListener {

    MoviesErrorListener(ChannelsFragment owner, ProgressDialog progressDialog)
    {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ChannelHelper.showError(owner.getActivity(), error, ChannelsFragment.TAG);
        progressDialog.dismiss();
    }

    final ProgressDialog progressDialog;

    final ChannelsFragment owner;
}
