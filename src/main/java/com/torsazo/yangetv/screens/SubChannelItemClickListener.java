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
        // position indexes bouquetNames and contentItems, so both must stay in the same order as
        // the rows in channelList.
        parser.owner.pendingBouquet = (int) parser.owner.bouquetNames.get(position);
        parser.owner.username = (String) parser.owner.contentItems.get(position);
        parser.owner.preferences.saveSubChannel(parser.owner.pendingBouquet, parser.owner.username);
        SubChannelFragment nextFrag = new SubChannelFragment();
        parser.owner.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, nextFrag).addToBackStack((String) null).commit();
        parser.owner.channelList.clear();
    }
}
