package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MovieDetailsRequest
  extends StringRequest
{
  final MovieFragment fragment;
  
  MovieDetailsRequest(MovieFragment paramMovieFragment, int paramInt, String paramString, Response.Listener<String> paramListener, Response.ErrorListener paramErrorListener)
  {
    super(paramInt, paramString, paramListener, paramErrorListener);
    this.fragment = paramMovieFragment;
  }
  
  @Override
  protected Map getParams()
  {
    // Volley calls this when it builds the POST body, so the values are read from the fragment at
    // send time. Ids and page are sent as decimal strings.
    HashMap localHashMap = new HashMap();
    localHashMap.put("action", "get_movie_clips");
    localHashMap.put("channel", String.valueOf(this.fragment.channelId));
    localHashMap.put("phone", this.fragment.phoneNumber);
    localHashMap.put("session_id", this.fragment.sessionId);
    localHashMap.put("bouquet", String.valueOf(this.fragment.bouquetId));
    localHashMap.put("page", String.valueOf(this.fragment.page));
    localHashMap.put("movie_id", String.valueOf(this.fragment.movieId));
    localHashMap.put("bouquet", String.valueOf(this.fragment.bouquetId));
    return localHashMap;
  }
}
