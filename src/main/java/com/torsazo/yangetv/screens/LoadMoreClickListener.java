/*
 * Moves EpisodesFragment to its next page and calls loadEpisodes. The toast shows progress, such
 * as 2/5 pages when currentPage becomes 2 of totalPages 5.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.Toast;

class LoadMoreClickListener implements View.OnClickListener {
    final EpisodesFragment fragment;

    LoadMoreClickListener(EpisodesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.currentPage += 1;
        Toast.makeText(fragment.getActivity(), fragment.currentPage + "/" + fragment.totalPages + " pages", Toast.LENGTH_LONG).show();

		//load more files
        fragment.loadEpisodes();

    }

}
