/*
 * Plays the tapped video: the row position picks the stream address from the fragment's
 * contentUrls, so that list must hold one entry per row in row order, and channelTitle goes to the
 * player as its title.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

import com.torsazo.yangetv.utils.ChannelHelper;

class SubChannelContentClickListener implements AdapterView.OnItemClickListener {
	final SubChannelFragment fragment;

	SubChannelContentClickListener(final SubChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int item,
			long id) {
		ChannelHelper.startStreamPlayer(fragment.getActivity(), fragment.channelTitle,
				this.fragment.contentUrls.get(item));
	}
}
