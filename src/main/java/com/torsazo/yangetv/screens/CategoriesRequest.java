/*
 * Builds the bouquet-listing POST. Volley calls getParams when it encodes the body, and the params
 * come from ChannelHelper using this tag and the fragment's current bouquetId.
 */
package com.torsazo.yangetv.screens;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class CategoriesRequest
  extends StringRequest
{
  final CategoriesFragment fragment;
  
  CategoriesRequest(CategoriesFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
  {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
  }
  
  @Override
  protected Map getParams()
  {
    return ChannelHelper.listChannelsParams(CategoriesFragment.TAG, this.fragment.bouquetId);
  }
}
