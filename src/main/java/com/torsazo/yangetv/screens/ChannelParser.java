/*
 * Turns a sub-channel list reply into list rows for ChannelContentFragment and dismisses the
 * progress dialog when done. Entries that fail to parse are skipped one at a time, and a missing
 * "content" array leaves the lists as they were. Only a reply that is not a JSON object at all
 * produces the failure toast.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.adapter.CategoryListAdapter;
import com.torsazo.yangetv.model.CategoryItem;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the subChannel list reply, appends to the owner's three parallel lists and binds
 * channelList to the list view.
 */
class ChannelParser implements Response.Listener {
    final ChannelContentFragment owner;
    final ProgressDialog dialog;

    ChannelParser(ChannelContentFragment fragment, ProgressDialog progressDialog) {
        owner = fragment;
        dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        try {
            JSONObject jObject = new JSONObject(response);

            try {
                // If "content" is missing or not an array, this inner catch still falls through to
                // binding the adapter with the lists unchanged.
                JSONArray contentArray = jObject.getJSONArray("content");

                // Appends rather than replaces; nothing here clears the owner's lists, so rows
                // from an earlier reply stay ahead of these.
                for (int i = 0; i < contentArray.length(); i++)
                    try {
                        // Both keys are read before anything is added, so an entry without "name"
                        // leaves subChannelIds, subChannelNames and channelList in step.
                        JSONObject subChannel = contentArray.getJSONObject(i);
                        int id = subChannel.getInt("id");
                        String name = subChannel.getString("name");

                        owner.subChannelIds.add(id);
                        owner.subChannelNames.add(name);

                        CategoryItem item = new CategoryItem(name);
                        owner.channelList.add(item);
                    } catch (JSONException ignored) {
                    }
            } catch (JSONException ignored) {
            }

            // A new adapter over channelList is set on each reply, and the click listener is given
            // this parser.
            CategoryListAdapter adapter = new CategoryListAdapter(owner.getActivity(), R.layout.row, owner.channelList);
            owner.listView.setAdapter(adapter);
            owner.listView.setOnItemClickListener(new SubChannelItemClickListener(this));
            // The dialog is dismissed on both the success path and the JSON-failure path.
            dialog.dismiss();
        } catch (JSONException e) {
            Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }
}
