package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the tapped series id on the fragment and starts loadVideo.
 */
class SeriesItemClickListener implements AdapterView.OnItemClickListener {
    final SeriesResponseListener parser;

    SeriesItemClickListener(SeriesResponseListener parser) {
        this.parser = parser;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position maps to the id stored at the same index in videoIds.
        parser.fragment.selectedId = parser.fragment.videoIds.get(position);
        parser.fragment.loadVideo();
    }

}
