package com.torsazo.yangetv.screens;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class CategoriesRequest
  extends StringRequest
{
  final CategoriesFragment fragment;
  
  CategoriesRequest(CategoriesFragment paramCategoriesFragment, int paramInt, String paramString, Response.Listener<String> paramListener, Response.ErrorListener paramErrorListener)
  {
    super(paramInt, paramString, paramListener, paramErrorListener);
    this.fragment = paramCategoriesFragment;
  }
  
  /**
   * Volley calls this when it builds the POST body, so bouquetId is read at send time, not when
   * the request is created.
   */
  @Override
  protected Map getParams()
  {
    return ChannelHelper.listChannelsParams(CategoriesFragment.TAG, this.fragment.bouquetId);
  }
}
