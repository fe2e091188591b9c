/*
 * Handles a series response for ChannelContentFragment by updating its page count and page size
 * when present and appending entries from files. It then swaps in a new ContentThumbAdapter over
 * itemList and sets the load-more footer. Clicks go to SeriesItemClickListener, which takes the id
 * at the clicked position and calls loadVideo. Finally the progress dialog is dismissed.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.adapter.ContentThumbAdapter;
import com.torsazo.yangetv.model.Content;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a series page: each id goes to videoIds and a Content from name and preview to
 * itemList.
 */
class SeriesResponseListener implements Response.Listener {
    final ChannelContentFragment fragment;
    final ProgressDialog progressDialog;

    SeriesResponseListener(ChannelContentFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        handleSeriesResponse((String) response);
    }

    public void handleSeriesResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            try {
                // A missing pages or content_limit leaves the previous value, and the caught
                // exception is discarded.
                fragment.pageCount = jsonObject.getInt("pages");
            } catch (JSONException e) { }
            try {
                fragment.contentLimit = jsonObject.getInt("content_limit");
            } catch (JSONException e) { }
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("files");
                // videoIds and itemList grow together so a click position maps to the
                // matching id.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // id, name and preview are all read before either list changes. An entry
                        // lacking any of them adds nothing, so videoIds and itemList keep matching
                        // indexes.
                        JSONObject obj = jsonArray.getJSONObject(i);
                        int id = obj.getInt("id");
                        String name = obj.getString("name");
                        String preview = obj.getString("preview");
                        fragment.videoIds.add(id);
                        Content content = new Content(name, preview);
                        fragment.itemList.add(content);
                    } catch (JSONException e) {
                    }
                }
            } catch (JSONException e) {
            }

            // If files is absent, the list is rebuilt from the existing itemList with no new rows.
            fragment.adapter = new ContentThumbAdapter(fragment.getActivity(), fragment.itemList);
            fragment.listView.setAdapter(fragment.adapter);
            fragment.listView.setOnItemClickListener(new SeriesItemClickListener(this));
            // Example: pageCount 2 with currentPage 1 adds the footer once, and on page 2 the else
            // branch removes it.
            if (fragment.pageCount > 1 && fragment.currentPage < fragment.pageCount) {
                if (fragment.listView.getFooterViewsCount() == 0) {
                    fragment.listView.addFooterView(fragment.loadMoreButton);
                }
            } else {
                fragment.listView.removeFooterView(fragment.loadMoreButton);
            }
            fragment.scrollToBottom();
            progressDialog.dismiss();
        } catch (JSONException e) {
            // A body that is not JSON ends here with a toast, and the dialog is dismissed on both
            // paths.
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }

}
