/*
 * Handles the reply to loadChannelContent. The reply's content key holds either an array of clips
 * or a single string. An array becomes a thumbnail list on the fragment's shared list view. A
 * string is opened in WebActivity when it holds an http or https address and is otherwise played
 * in the stream player. Clip files are kept in a list parallel to the adapter rows for
 * FreeContentItemClickListener.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.WebActivity;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FreeContentResponseListener implements Response.Listener {

    FreeContentResponseListener(ChannelsFragment owner, ProgressDialog progressDialog)
    {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        handleResponse(response);

    }

    public void handleResponse(String response)
    {
        List contentList = new ArrayList();
        ArrayList clipsList = new ArrayList();
        JSONObject results;
        // Starts as an empty array, so the branch test below still works when content is not an
        // array.
        JSONArray items  = new JSONArray();
        JSONObject item;
        try {
            results = new JSONObject(response);
            try {
                items = results.getJSONArray("content");
                // A clip missing clip_name, image_url or clip_file ends the loop there;
                // items.length() is still above zero, so the earlier clips are listed.
                for (int i = 0; i < items.length(); i++) {
                    item = items.getJSONObject(i);
                    String name = item.getString("clip_name");
                    String image_url = item.getString("image_url");
                    String file = item.getString("clip_file");
                    clipsList.add(file);
                    com.torsazo.yangetv.model.Content content = new com.torsazo.yangetv.model.Content();
                    content.setName(name);
                    content.setValue(image_url);
                    contentList.add(content);

                }
            } catch (JSONException e) {

            }
            String content = "";
            try {
                // When the key is absent, content stays empty and the tests below send it to the
                // stream player.
                content = results.getString("content");
            } catch (JSONException e) {

            }
            // Without a clip list the content is either a web address or a stream
            if (items.length() > 0) {
                this.owner.contentList = (ListView) this.owner.view.findViewById(R.id.list);
                com.torsazo.yangetv.adapter.ContentThumbAdapter adapter = new com.torsazo.yangetv.adapter.ContentThumbAdapter(owner.getActivity(), contentList);
                this.owner.contentList.setAdapter(adapter);
                owner.contentList.setOnItemClickListener(new FreeContentItemClickListener(this, clipsList));
            } else
            if (!content.matches("(?i:.*http://.*)") && !content.matches("(?i:.*https://.*)")) {
                owner.showMessage(content);
            } else {
                Intent intent = new Intent(owner.getActivity(), WebActivity.class);
                intent.putExtra("url", content);
                intent.putExtra("action_bar_title", "Free Viewing");
                owner.startActivity(intent);
            }
            // Dismissed after each of the three outcomes; the dialog is not cancelable, so this
            // call is what frees the screen.
            progressDialog.dismiss();


        } catch (org.json.JSONException e) {
            // Only an unparseable body gets here, since both key lookups catch their own errors.
            Toast.makeText(this.owner.getActivity(), this.owner.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }

    }

    final ProgressDialog progressDialog;

    final ChannelsFragment owner;
}
