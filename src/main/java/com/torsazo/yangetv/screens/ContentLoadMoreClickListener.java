/*
 * Click handler for ChannelContentFragment's load-more button; currentPage is the only fragment
 * state it changes before it calls loadContent with load true.
 */
package com.torsazo.yangetv.screens;

import android.view.View;
import android.widget.Toast;

/**
 * Load-more button. It advances the page, shows progress such as "3/5 pages", and requests the
 * next batch.
 */
class ContentLoadMoreClickListener implements View.OnClickListener {
    final ChannelContentFragment channelsFragment;

    ContentLoadMoreClickListener(ChannelContentFragment f) {
        channelsFragment = f;
    }

    @Override
    public void onClick(View arg0) {
        // The page advances before the network check; a click while offline moves it back.
        channelsFragment.currentPage += 1;
        // Shown before the network check, so an offline click at page 2 of 5 still shows "3/5
        // pages" before currentPage returns to 2.
        Toast.makeText(
                channelsFragment.getActivity(),
                channelsFragment.currentPage + "/" + channelsFragment.pageCount
                        + " pages",
                Toast.LENGTH_LONG).show();
        if (channelsFragment.connectionChecker.isNetworkAvailable()) {
            // load true only selects the "More" message in loadContent.
            channelsFragment.loadContent(channelsFragment.category, true);
        } else {
            channelsFragment.currentPage -= 1;
            Toast.makeText(channelsFragment.getActivity(),
                    "Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
