/*
 * POST request for one movie's clips whose body is built from MovieFragment's channel, phone,
 * session, bouquet, page and movie fields; method, URL and listeners go to StringRequest
 * unchanged.
 */
package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MovieDetailsRequest
  extends StringRequest
{
  final MovieFragment fragment;
  
  MovieDetailsRequest(MovieFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
  {
    super(method, url, listener, errorListener);
    this.fragment = fragment;
  }
  
  @Override
  protected Map getParams()
  {
    // Volley calls this when it builds the POST body, so the values are read from the fragment at
    // send time. Ids and page are sent as decimal strings.
    HashMap params = new HashMap();
    params.put("action", "get_movie_clips");
    // For example, channelId 12 and movieId 345 are sent as "12" and "345".
    params.put("channel", String.valueOf(this.fragment.channelId));
    // phone and session_id are sent as the fragment holds them, without conversion.
    params.put("phone", this.fragment.phoneNumber);
    params.put("session_id", this.fragment.sessionId);
    params.put("bouquet", String.valueOf(this.fragment.bouquetId));
    params.put("page", String.valueOf(this.fragment.page));
    params.put("movie_id", String.valueOf(this.fragment.movieId));
    params.put("bouquet", String.valueOf(this.fragment.bouquetId));
    return params;
  }
}
