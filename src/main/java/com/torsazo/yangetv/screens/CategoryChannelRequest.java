/*
 * StringRequest for CategoriesFragment whose POST parameters come from
 * ChannelHelper.channelParams. It feeds that call the fragment's bouquet, channel, phone and
 * session fields and its TAG; method, URL and both listeners go to StringRequest unchanged.
 */
package com.torsazo.yangetv.screens;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class CategoryChannelRequest
  extends StringRequest
{
  final CategoriesFragment fragment;
  
  CategoryChannelRequest(CategoriesFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
  {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
  }
  
  /**
   * Volley reads this at send time, so channelId is whichever channel was last saved before the
   * request goes out.
   */
  @Override
  protected Map getParams()
  {
    return ChannelHelper.channelParams(CategoriesFragment.TAG, this.fragment.bouquetId, this.fragment.channelId, this.fragment.phoneNumber, this.fragment.sessionId);
  }
}
