/*
 * Load-more handler: it moves page forward, toasts the position (page 1 of 3 shows "2/3 pages"),
 * and requests that page.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.Toast;

class SubChannelLoadMoreClickListener implements View.OnClickListener {
	final SubChannelFragment fragment;
	
	SubChannelLoadMoreClickListener(final SubChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.page++;
		fragment.loadingMessage = "Loading More Videos ....";
		Toast.makeText(fragment.getActivity(),
				fragment.page + "/" + fragment.pages + " pages",
				Toast.LENGTH_LONG).show();
		if (fragment.connectionChecker.isNetworkAvailable()) {
			fragment.loadChannels();
		} else {
			// Undone when offline, so the next tap asks for the same page instead of skipping one.
			fragment.page--;
			Toast.makeText(fragment.getActivity(), "Check Your Internet Connection",
					Toast.LENGTH_LONG).show();
		}
	}
}
