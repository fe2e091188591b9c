/*
 * Plays a clip from the bouquet list: the tapped position indexes the clip file list built
 * alongside the adapter rows, and that file string goes to the fragment's stream player.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ClipItemClickListener implements android.widget.AdapterView.OnItemClickListener
    {

    ClipItemClickListener(BouquetResponseListener fragment, ArrayList list) {

        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String videoUrl = (String) this.list.get(position);
        this.fragment.fragment.showMessage(videoUrl);
    }

    final ArrayList list;

    final BouquetResponseListener fragment;
}
