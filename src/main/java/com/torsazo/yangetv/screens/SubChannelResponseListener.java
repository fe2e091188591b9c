/*
 * Handles a reply to SubChannelFragment.loadChannels. Each field is read on its own, pages,
 * content_limit and error are copied into the fragment, and ChannelHelper adds the content array
 * to the fragment's lists. A true status with flag live_stream opens the content address, any
 * other true status redraws the list and its footer, and a false status shows a dialog. The
 * progress dialog is closed at the end and in the catch.
 */
package com.torsazo.yangetv.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.WebActivity;
import com.torsazo.yangetv.adapter.ContentThumbAdapter;
import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubChannelResponseListener implements Response.Listener<String> {

	final SubChannelFragment fragment;
	final ProgressDialog progressDialog;

	SubChannelResponseListener(final SubChannelFragment fragment,
			final ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			// Every read below has its own try, so a missing key only keeps that default; only a
			// reply that isn't a JSON object reaches the outer catch.
			Boolean status = false;
			String flag = "";
			String url = "";
			JSONObject jsonPrefs = new JSONObject(response);
			try {
				status = jsonPrefs.getBoolean("status");
			} catch (JSONException e) {
			}
			try {
				flag = jsonPrefs.getString("flag");
			} catch (JSONException e) {
			}
			try {
				// content is read twice, as text here for a live stream and as an array below for
				// the list; a read that fails leaves its default.
				url = jsonPrefs.getString("content");
			} catch (JSONException e) {
			}
			try {
				// Written to the fragment, so a reply without error leaves the earlier text in
				// place.
				this.fragment.errorMessage = jsonPrefs.getString("error");
			} catch (JSONException e) {
			}
			Boolean login = false;
			try {
				login = jsonPrefs.getBoolean("login");
			} catch (JSONException e) {
			}
			try {
				fragment.pages = jsonPrefs.getInt("pages");
			} catch (JSONException e) {
			}
			try {
				fragment.contentLimit = jsonPrefs.getInt("content_limit");
			} catch (JSONException e) {
			}
			try {
				JSONArray jsonArray = jsonPrefs.getJSONArray("content");
				ChannelHelper.parseChannels(jsonArray,
						this.fragment.contentUrls, this.fragment.channels);
			} catch (JSONException e) {
			}
			if (status) {
				if (flag.equalsIgnoreCase("live_stream")) {
					if (url.matches("(?i:.*http://.*)")
							|| url.matches("(?i:.*https://.*)")) {
						Intent intent = new Intent(this.fragment.getActivity(),
								WebActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("action_bar_title",
								this.fragment.channelTitle);
						this.fragment.startActivity(intent);
					} else {
						ChannelHelper.startStreamPlayer(this.fragment.getActivity(),
								this.fragment.channelTitle, url);
					}
				} else {
					fragment.adapter = new ContentThumbAdapter(
							this.fragment.getActivity(), this.fragment.channels);
					fragment.listView.setAdapter(this.fragment.adapter);
					// Footer only while pages remain: with pages 3 it is shown at page 2 and
					// removed at page 3; a one-page reply never shows it.
					if (this.fragment.pages > 1
							&& this.fragment.page < this.fragment.pages) {
						// The count check keeps a later reply from adding the button a second
						// time.
						if (this.fragment.listView.getFooterViewsCount() == 0) {
							this.fragment.listView
									.addFooterView(this.fragment.loadMoreButton);
						}
					} else {
						this.fragment.listView
								.removeFooterView(fragment.loadMoreButton);
					}
					this.fragment.scrollToEnd();
				}
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(
						this.fragment.getActivity()).create();
				alertDialog.setCancelable(false);
				alertDialog
						.setMessage(Html.fromHtml(this.fragment.errorMessage));
				// Both patterns ignore case and match anywhere, so a message such as "Please Login
				// first" gets the OK and Cancel buttons.
				if (this.fragment.errorMessage.matches("(?i:.*login.*)")
						|| this.fragment.errorMessage
								.matches("(?i:.*subscribe.*)")) {
					// The session is cleared only when the reply also sets login to true.
					if (login) {
						this.fragment.session.clearSession();
					}
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
							new SubscribeOkListener(this));
					alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
							new DialogCancelListener(this));
				} else {
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
							new DialogOkListener(this));
				}
				alertDialog.show();
			}
			progressDialog.dismiss();
		} catch (JSONException e) {
			Toast.makeText(this.fragment.getActivity(),
					this.fragment.getActivity().getString(R.string.process_failed),
					Toast.LENGTH_LONG).show();
			progressDialog.dismiss();
		}
	}

}
