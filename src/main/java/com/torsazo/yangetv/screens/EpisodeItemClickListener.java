/*
 * Starts playback of the clicked episode through ChannelHelper with the fragment's title and the
 * URL stored at the clicked position in itemUrls. For that reason itemUrls must line up with the
 * displayed items.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

import com.torsazo.yangetv.utils.ChannelHelper;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
    final EpisodesResponseListener parser;

    EpisodeItemClickListener(EpisodesResponseListener response) {
        this.parser = response;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        ChannelHelper.startStreamPlayer(parser.fragment.getActivity(), parser.fragment.title, (String) parser.fragment.itemUrls.get(position));
    }

}
