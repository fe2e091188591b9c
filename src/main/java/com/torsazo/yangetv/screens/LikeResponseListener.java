/*
 * Handles the like response: parses the JSON, updates the fragment's like count when the server
 * reports success, shows that count and closes the progress dialog on both the parsed and the
 * unparsable path.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LikeResponseListener implements Response.Listener<String> {

	final MovieFragment fragment;
	final ProgressDialog progressDialog;

	LikeResponseListener(final MovieFragment fragment, final ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// A false status, a missing status or a missing likes value is swallowed here, so the
			// view shows the count the fragment already held.
			try {
				Boolean status = json.getBoolean("status");
				if (status) {
					fragment.likes = json.getInt("likes");
				}
			} catch (Exception e) {
			}
			fragment.likesView.setText(String.valueOf(this.fragment.likes));
			this.progressDialog.dismiss();
		} catch (JSONException e) {
			Toast.makeText(fragment.getActivity(),
					this.fragment.getActivity().getString(R.string.process_failed),
					Toast.LENGTH_LONG).show();
			this.progressDialog.dismiss();
		}
	}

}
