/*
 * Handles a successful channel request by parsing the raw string body as JSON. The page count,
 * page size and file list are copied into the shared ChannelContentFragment. Then the list gets a
 * new ContentThumbAdapter over the fragment's itemList, and the load-more footer is shown or
 * removed. Finally the progress dialog shared with ChannelErrorListener is dismissed.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.adapter.ContentThumbAdapter;
import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelResponseListener implements Response.Listener {
    final ChannelContentFragment fragment;
    final ProgressDialog progressDialog;

    ChannelResponseListener(ChannelContentFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response){
        // The cast expects the String body delivered by the StringRequest this listener is paired
        // with.
        handleChannelResponse((String)response);
    }

    /**
     * Handle channel response from the server
     * @param result : String result to parse
     */
    public void handleChannelResponse(String result) {
        Log.d(ChannelContentFragment.TAG, result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            try {
                // Each field is read in its own try, so a missing pages or content_limit keeps the
                // fragment's earlier value instead of failing the whole response.
                fragment.pageCount = jsonObject.getInt("pages");
            } catch (JSONException e) {}
            try {
                fragment.contentLimit = jsonObject.getInt("content_limit");
            } catch (JSONException e) {}
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("files");
                Log.e("channel content", "" + jsonArray);
                //Use helper class to parse the content
                ChannelHelper.parseChannels(jsonArray, fragment.clipUrls, fragment.itemList);

            } catch (JSONException e) {}

            // A new adapter over itemList replaces the previous one after every page.
            fragment.adapter = new ContentThumbAdapter(fragment.getActivity(), fragment.itemList);
            fragment.listView.setAdapter(fragment.adapter);

            //Show the load more button if there is more content
            if (fragment.pageCount > 1 && fragment.currentPage < fragment.pageCount) {
                // The count check stops the button from being added a second time on later pages.
                if (fragment.listView.getFooterViewsCount() == 0)
                    fragment.listView.addFooterView(fragment.loadMoreButton);
            } else {
                fragment.listView.removeFooterView(fragment.loadMoreButton);
            }
            //Move the list to the newly loaded page
            fragment.scrollToBottom();
            // The dialog is dismissed on success and on an unparsable body alike.
            progressDialog.dismiss();
        } catch (JSONException e) {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }
}
