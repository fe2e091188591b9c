/*
 * Plays a tapped movie clip: the row position indexes the clip_file list that
 * MovieClipsResponseListener built in step with the rows, and that file goes to the fragment's
 * stream player.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class MovieClipItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MovieClipItemClickListener(MovieClipsResponseListener owner, ArrayList list) {

        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String file = (String) list.get(position);
        owner.owner.showMessage(file);
    }

    final ArrayList list;

    final MovieClipsResponseListener owner;
}
