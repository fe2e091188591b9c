/*
 * Handles the server reply to the bouquet listing request that ChannelsFragment.loadBouquets
 * sends. The reply string is parsed as JSON, and its nested content array is read according to a
 * flag of channels, movies or clips. The results fill the fragment's shared list view with a
 * matching adapter and click listener. Item ids or clip files are kept in lists parallel to the
 * adapter rows, so a click position maps straight to the value the click listener needs. A
 * non-cancelable alert shows the server message in every case, and the progress dialog passed in
 * is closed once handling ends.
 */
package com.torsazo.yangetv.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.widget.ListView;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BouquetResponseListener implements Response.Listener
    {

    /**
     * Both arguments are used for the whole reply: the fragment supplies the activity, the root
     * view and the fields the click listeners write, and the dialog is the one loadBouquets
     * opened.
     */
    BouquetResponseListener(ChannelsFragment fragment, ProgressDialog progressDialog)
    {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object o) {
        // Volley hands the body over as an Object because this listener is raw-typed; the
        // StringRequest that owns it produces a String.
        String response = (String) o;
        handleResponse(response);
    }

    public void handleResponse(String response)
    {
        // Defaults for missing keys: empty message and error, status false and empty lists, so a
        // reply without a status key falls into the failure dialog.
        String message = "";
        String contentType = "";
        String error = "";
        List itemList = new ArrayList();
        Boolean status = false;
        ArrayList movieIds = new ArrayList();
        ArrayList channelIds = new ArrayList();
        ArrayList freeContentIds = new ArrayList();
        ArrayList channelNamesArrayList = new ArrayList();


        JSONObject contentObject;
        JSONObject results;
        JSONObject item;
        try {
            // Only this parse can reach the outer catch; every key lookup below has its own catch,
            // so a missing key just leaves its default.
            results = new JSONObject(response);

            try {
                status = results.getBoolean("status");
            } catch (JSONException e) {
            }
            try {
                message = results.getString("message");
            } catch (JSONException e) {
            }

            try {
                // Expected shape: content is an object holding its own content array plus a flag.
                // The flag is compared ignoring case, so Movies and movies both match, and any
                // other flag adds nothing.
                contentObject = results.getJSONObject("content");
                JSONArray items = contentObject.getJSONArray("content");
                contentType = contentObject.getString("flag");
                // One catch wraps the whole loop, so an item missing a field stops parsing there
                // and only earlier items are listed. Each branch appends the id or file and the
                // row model in the same pass, so index 2 of channelIds belongs to row 2 of the
                // adapter.
                for (int x = 0; x < items.length(); x++) {
                    item = items.getJSONObject(x);
                    if (contentType.equalsIgnoreCase("channels")) {
                        int id = item.getInt("id");
                        channelIds.add(id);
                        String name = item.getString("name");

                        com.torsazo.yangetv.model.CategoryItem channelName = new com.torsazo.yangetv.model.CategoryItem(name);
                        channelNamesArrayList.add(channelName);
                    } else if (contentType.equalsIgnoreCase("movies")) {
                        int id = item.getInt("id");
                        movieIds.add(id);
                        String name = item.getString("name");
                        String image_url = item.getString("image_url");
                        com.torsazo.yangetv.model.Content content = new com.torsazo.yangetv.model.Content();
                        content.setName(name);
                        content.setValue(image_url);
                        itemList.add(content);
                    } else if (contentType.equalsIgnoreCase("clips")) {
                        // Clips carry a playable file string instead of a numeric id;
                        // ClipItemClickListener later hands it to the stream player.
                        String clipFile = item.getString("file");
                        freeContentIds.add(clipFile);
                        String name = item.getString("name");
                        String image_url = item.getString("image_url");
                        com.torsazo.yangetv.model.Content content = new com.torsazo.yangetv.model.Content();
                        content.setName(name);
                        content.setValue(image_url);
                        itemList.add(content);
                    }
                }
            } catch (JSONException e) {
            }
            try {
                error = results.getString("error");
            } catch (JSONException e) {
            }

            // When status is true the message is shown alone and the list is filled. Otherwise
            // message and error are joined and the list is left as it was, e.g. message Denied and
            // error expired show Denied. expired.
            if (status.booleanValue())

            {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        fragment.getActivity()).create();

                // Setting Dialog Message
                alertDialog.setCancelable(false);
                // Html.fromHtml renders markup sent by the server, such as bold tags, inside the
                // dialog text.
                alertDialog.setMessage(Html.fromHtml(message));

                // Setting OK Button
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new ErrorDialogDismissListener(this));

                // Showing Alert Message
                alertDialog.show();

                // All three branches reuse the fragment's R.id.list view, so the flag that arrived
                // decides what that one list shows.
                if (contentType.equalsIgnoreCase("clips")) {
                    fragment.resultList = (ListView) fragment.view.findViewById(R.id.list);
                    fragment.adapter = new com.torsazo.yangetv.adapter.ContentThumbAdapter(fragment.getActivity(), itemList);
                    fragment.resultList.setAdapter(fragment.adapter);
                    progressDialog.dismiss();
                    fragment.resultList.setOnItemClickListener(new ClipItemClickListener(this, freeContentIds));
                }
                if (contentType.equalsIgnoreCase("movies")) {
                    fragment.resultList = (ListView) fragment.view.findViewById(R.id.list);
                    fragment.adapter = new com.torsazo.yangetv.adapter.ContentThumbAdapter(fragment.getActivity(), itemList);
                    fragment.resultList.setAdapter(fragment.adapter);
                    progressDialog.dismiss();
                    fragment.resultList.setOnItemClickListener(new MovieItemClickListener(this, movieIds));
                }
                if (contentType.equalsIgnoreCase("channels")) {
                    fragment.resultList = (ListView) fragment.view.findViewById(R.id.list);

                    // Channels use the category row layout with name-only items instead of
                    // thumbnails, and this adapter is not stored in fragment.adapter.
                    com.torsazo.yangetv.adapter.CategoryListAdapter categoryListAdapter = new com.torsazo.yangetv.adapter.CategoryListAdapter(fragment.getActivity(),
                            R.layout.category_row, channelNamesArrayList);
                    fragment.resultList.setAdapter(categoryListAdapter);
                    progressDialog.dismiss();
                    fragment.resultList.setOnItemClickListener(new ChannelItemClickListener(this, channelIds));
                }


            } else

            {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        fragment.getActivity()).create();

                // Setting Dialog Message
                alertDialog.setCancelable(false);
                alertDialog.setMessage(Html.fromHtml(message + ". " + error));

                // Setting OK Button
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new SuccessDialogDismissListener(this));

                // Showing Alert Message
                alertDialog.show();
            }


        }
        catch (org.json.JSONException e) {
            // Reached only when the body is not a JSON object; the user sees a generic failure
            // toast and no dialog.
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            return;
        }
        // Closes the loading dialog after either alert is shown, including when status was false
        // or the flag matched no branch.
        progressDialog.dismiss();
    }

    final ProgressDialog progressDialog;

    final ChannelsFragment fragment;
}
