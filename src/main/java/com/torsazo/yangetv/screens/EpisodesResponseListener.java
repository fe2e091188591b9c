/*
 * Handles the episodes response for EpisodesFragment. totalPages and contentLimit are taken from
 * the JSON when present, and the files array goes to ChannelHelper.parseChannels with the
 * fragment's itemUrls and items lists. The list then gets a new ContentThumbAdapter over items,
 * and clicks go to EpisodeItemClickListener. The load-more footer is kept only while pages remain,
 * and the dialog from loadEpisodes is dismissed.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.adapter.ContentThumbAdapter;
import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EpisodesResponseListener implements Response.Listener {
    final EpisodesFragment fragment;
    final ProgressDialog progressDialog;

    EpisodesResponseListener(EpisodesFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        handleEpisodesResponse((String) response);
    }

    public void handleEpisodesResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            try {
                // Each field is read on its own, so a missing one keeps the value from an earlier
                // page.
                fragment.totalPages = jsonObject.getInt("pages");
            } catch (JSONException e) { }
            try {
                fragment.contentLimit = jsonObject.getInt("content_limit");
            } catch (JSONException e) { }
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("files");

                //Use helper class to parse the content
                ChannelHelper.parseChannels(jsonArray, fragment.itemUrls, fragment.items);
                
            } catch (JSONException e) { }

            // adapting content to the ListView
            fragment.adapter = new ContentThumbAdapter(fragment.getActivity(), fragment.items);
            fragment.listView.setAdapter(fragment.adapter);
            fragment.listView.setOnItemClickListener(new EpisodeItemClickListener(this));
            
            //Show the load more button if there is more content
            if (fragment.totalPages > 1 && fragment.currentPage < fragment.totalPages) {
                if (fragment.listView.getFooterViewsCount() == 0)
                    fragment.listView.addFooterView(fragment.loadMoreButton);
            } else {
                fragment.listView.removeFooterView(fragment.loadMoreButton);
            }
            
            //Update the list position after the new content
            fragment.scheduleListUpdate();
			progressDialog.dismiss();
        } catch (JSONException e) {
            // This is reached only when the body does not parse as a JSON object, and the dialog
            // is still dismissed here.
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }
}
