/*
 * Parses a page of movie content into the shared ChannelContentFragment. The page count and page
 * size update its counters, and each complete file entry adds an id, a name and a Content item. It
 * then rebuilds the list adapter over itemList, sends clicks to ContentItemClickListener and shows
 * or removes the load-more footer. Last, it dismisses the progress dialog that
 * ContentErrorListener closes on failure.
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

class ContentResponseListener implements Response.Listener {
    final ChannelContentFragment fragment;
    final ProgressDialog progressDialog;

    ContentResponseListener(ChannelContentFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        handleContentResponse((String)response);
    }

    public void handleContentResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            try {
                fragment.pageCount = jsonObject.getInt("pages");
            } catch (JSONException e) {}
            try {
                fragment.contentLimit = jsonObject.getInt("content_limit");
            } catch (JSONException e) {}
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("files");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A whole entry adds to movieIds, movieNames and itemList in
                    // turn; click positions index all three.
                    try {
                        // All three fields are read before anything is added. An entry missing id,
                        // name or image_url is therefore skipped whole and the three lists stay
                        // the same length.
                        JSONObject obj = jsonArray.getJSONObject(i);
                        int id = obj.getInt("id");
                        String name = obj.getString("name");
                        String imageUrl = obj.getString("image_url");
                        fragment.movieIds.add(id);
                        fragment.movieNames.add(name);
                        Content content = new Content(name, imageUrl);
                        fragment.itemList.add(content);
                    } catch (JSONException e) {}
                }
            } catch (JSONException e) {}

            // A missing files array is ignored, and the adapter is still rebuilt over whatever
            // itemList already holds.
            fragment.adapter = new ContentThumbAdapter(fragment.getActivity(), fragment.itemList);
            fragment.listView.setAdapter(fragment.adapter);
            // A new click listener is made for each response, but it reads the fragment's lists at
            // click time.
            fragment.listView.setOnItemClickListener(new ContentItemClickListener(this));

            // Example: with pages 4 and currentPage 4, the condition is false and the else branch
            // removes the footer.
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
            // Only a body that is not a JSON object reaches this point, because missing fields are
            // handled above.
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }
}
