/*
 * Opens the movie chosen from the content list. The clicked position picks the id and name, which
 * are stored on the fragment and saved through its preferences. A MovieFragment then replaces the
 * frame_container content, and the transaction goes on the back stack so Back returns to the list.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.AdapterView;

import com.torsazo.yangetv.R;

class ContentItemClickListener implements AdapterView.OnItemClickListener {
    final ContentResponseListener parser;

    ContentItemClickListener(ContentResponseListener parser) {
        this.parser = parser;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes movieIds and movieNames, which grow in step with
        // itemList.
        parser.fragment.movieId = parser.fragment.movieIds.get(position);
        parser.fragment.movieName = parser.fragment.movieNames.get(position);
        parser.fragment.preferences.saveMovie(parser.fragment.movieId, parser.fragment.movieName);

        MovieFragment fragment = new MovieFragment();
        parser.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack((String)null).commit();
    }
}
