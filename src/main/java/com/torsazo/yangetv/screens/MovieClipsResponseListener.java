/*
 * Handles the reply to loadMovies. Each entry of the content array supplies a name, a thumbnail
 * and a clip file. The thumbnails fill the fragment's shared list view, and the files are kept in
 * a parallel list so MovieClipItemClickListener can play the tapped one.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MovieClipsResponseListener implements Response.Listener {

    MovieClipsResponseListener(ChannelsFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        handleResponse(response);

    }

    public void handleResponse(String response) {
        List movieList = new ArrayList();
        // Holds clip file strings, not numeric ids, in row order.
        ArrayList movieIds = new ArrayList();
        JSONObject results;
        JSONArray items;
        JSONObject item;
        try {
            results = new JSONObject(response);
            try {
                items = results.getJSONArray("content");
                // One catch wraps the loop, so a missing field stops parsing at that entry and the
                // earlier entries are still shown.
                for (int i = 0; i < items.length(); i++) {
                    item = items.getJSONObject(i);
                    String image_url = item.getString("image_url");
                    String name = item.getString("clip_name");
                    String file = item.getString("clip_file");
                    movieIds.add(file);
                    com.torsazo.yangetv.model.Content content = new com.torsazo.yangetv.model.Content();
                    content.setName(name);
                    content.setValue(image_url);
                    movieList.add(content);
                }
            } catch (JSONException e) {

            }
            // Runs even when content was missing or empty, so the bouquet rows are then replaced
            // by an empty adapter.
            this.owner.clipsList = (ListView) this.owner.view.findViewById(R.id.list);
            com.torsazo.yangetv.adapter.ContentThumbAdapter adapter = new com.torsazo.yangetv.adapter.ContentThumbAdapter(owner.getActivity(), movieList);
            this.owner.clipsList.setAdapter(adapter);
            owner.clipsList.setOnItemClickListener(new MovieClipItemClickListener(this, movieIds));
            progressDialog.dismiss();


        } catch (org.json.JSONException e) {
            // Only a body that is not a JSON object ends up here.
            Toast.makeText(this.owner.getActivity(), this.owner.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }

    final ProgressDialog progressDialog;

    final ChannelsFragment owner;
}
