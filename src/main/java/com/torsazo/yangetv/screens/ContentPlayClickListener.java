/*
 * Plays the tapped row of ChannelContentFragment's list by passing the fragment title and the URL
 * in clipUrls at the tapped position to ChannelHelper.startStreamPlayer.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

import com.torsazo.yangetv.utils.ChannelHelper;

class ContentPlayClickListener implements AdapterView.OnItemClickListener {
    final ChannelContentFragment owner;

    ContentPlayClickListener(ChannelContentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url;

        // A position greater than the size of clipUrls uses owner.username as the URL passed to
        // the player.
        if (position > owner.clipUrls.size())
            url = owner.username;
        else
            url = (String) owner.clipUrls.get(position);

        // title is the channel name read in the fragment's onCreate.
        ChannelHelper.startStreamPlayer(owner.getActivity(), owner.title, url);
    }
}
