/*
 * Turns the bouquet response into the fragment's grouped list. The expected shape is a "content"
 * array of categories, each with a "name" and a "channels" array of name and id pairs. Each
 * category name goes into categoryNames, and its channel names and ids go into two maps keyed by
 * that name, index-aligned so that child position p in either list is the same channel. The list
 * view, its click listener and the adapter are then set up, and the progress dialog is dismissed
 * on every path.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.adapter.GroupedListAdapter;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoriesResponseListener
  implements Response.Listener<String>
{
  final CategoriesFragment fragment;
  final ProgressDialog dialog;
  
  CategoriesResponseListener(CategoriesFragment fragment, ProgressDialog progressDialog)
  {
    this.fragment = fragment;
    this.dialog = progressDialog;
  }
  
  @Override
  public void onResponse(String response)
  {
    // Reset on every response so that a reload never mixes old categories with new ones.
    this.fragment.categoryNames = new ArrayList();
    this.fragment.channelNamesByCategory = new HashMap();
    this.fragment.channelIdsByCategory = new HashMap();
    try
    {
      JSONObject results = new JSONObject(response);
      try
      {
        JSONArray categories = results.getJSONArray("content");
        for (int i = 0; i < categories.length(); i++)
        {
          List channelNames = new ArrayList();
          this.fragment.currentIds = new ArrayList();
          JSONObject categoryObject = categories.getJSONObject(i);
          String str = categoryObject.getString("name");
          this.fragment.categoryNames.add(str);
          this.fragment.channelsArray = categoryObject.getJSONArray("channels");
          for (int j = 0; j < this.fragment.channelsArray.length(); j++)
          {
            JSONObject channelObject = this.fragment.channelsArray.getJSONObject(j);
            String channelName = channelObject.getString("name");
            int k = channelObject.getInt("id");
            this.fragment.currentIds.add(Integer.valueOf(k));
            channelNames.add(channelName);
          }
          // categoryNames.get(i) is the name just added, since the list was reset above. With
          // duplicate names, the later category's lists replace the earlier ones in both maps,
          // while the name list keeps both.
          this.fragment.channelNamesByCategory.put(this.fragment.categoryNames.get(i), channelNames);
          this.fragment.channelIdsByCategory.put(this.fragment.categoryNames.get(i), this.fragment.currentIds);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.fragment.listView = ((ExpandableListView)this.fragment.view.findViewById(R.id.categorieslistview));
      this.fragment.listView.setOnChildClickListener(new ChannelClickListener(this));
      this.fragment.adapter = new GroupedListAdapter(this.fragment.getActivity(), this.fragment.categoryNames, this.fragment.channelNamesByCategory);
      this.fragment.listView.setAdapter(this.fragment.adapter);
      this.dialog.dismiss();
    }
    catch (JSONException e)
    {
      Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG).show();
      this.dialog.dismiss();
    }
  }
}
