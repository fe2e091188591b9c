package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

import com.torsazo.yangetv.utils.ChannelHelper;

class ChannelItemClickListener2 implements AdapterView.OnItemClickListener {
	final ChannelsFragment2 fragment;

	ChannelItemClickListener2(final ChannelsFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int item,
			long id) {
		ChannelHelper.startStreamPlayer(fragment.getActivity(), fragment.channelTitle,
				this.fragment.contentUrls.get(item));
	}
}
