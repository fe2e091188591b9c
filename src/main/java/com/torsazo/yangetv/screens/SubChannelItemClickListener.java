/*
 * Runs when a category row is tapped: the position picks the id and name, saveSubChannel stores
 * them before the new SubChannelFragment is created, and that fragment replaces whatever fills
 * frame_container.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

import com.torsazo.yangetv.R;

/**
 * Opens SubChannelFragment for the tapped category after saving its id and name as the current
 * sub-channel.
 */
class SubChannelItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelParser parser;

    SubChannelItemClickListener(ChannelParser channelParser) {
        parser = channelParser;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes subChannelIds and subChannelNames, so both must stay in the same order as
        // the rows in channelList.
        parser.owner.subChannelId = (int) parser.owner.subChannelIds.get(position);
        parser.owner.username = (String) parser.owner.subChannelNames.get(position);
        parser.owner.preferences.saveSubChannel(parser.owner.subChannelId, parser.owner.username);
        SubChannelFragment nextFrag = new SubChannelFragment();
        // addToBackStack lets Back return to the category list; commit is asynchronous, so
        // channelList is cleared before the new fragment runs.
        parser.owner.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, nextFrag).addToBackStack((String) null).commit();
        parser.owner.channelList.clear();
    }
}
