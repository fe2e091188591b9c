/*
 * Volley POST request that sends a like for the movie shown in MovieFragment, identified by its
 * movie id and the user's phone number.
 */
package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LikeMovieRequest extends StringRequest {
	
	final MovieFragment fragment;

	LikeMovieRequest(final MovieFragment fragment, int m, String u,
			Response.Listener<String> l, Response.ErrorListener el) {
		super(m, u, l, el);
		this.fragment = fragment;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("action", "like_movie");
		reqParams.put("movie_id", String.valueOf(fragment.movieId));
		reqParams.put("phone", fragment.phoneNumber);
		return reqParams;
	}
}
