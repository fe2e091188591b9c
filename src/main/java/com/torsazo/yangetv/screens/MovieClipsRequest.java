/*
 * POST request for a page of clips from one movie, built for EpisodesFragment. getParams runs when
 * Volley builds the body and copies the fragment's saved channel, movie and bouquet ids, current
 * page, phone number and session id at that moment, with the numbers sent as decimal strings.
 */
package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MovieClipsRequest  extends StringRequest {
    MovieClipsRequest(EpisodesFragment fragment,
    
    int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.owner = fragment;
    }
 final EpisodesFragment owner;

    @Override
    protected Map getParams() 
        {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "get_movie_clips");
        hashMap.put("channel", String.valueOf(owner.savedChannelId));
        hashMap.put("page", String.valueOf(owner.currentPage));
        hashMap.put("phone", owner.phoneNumber);
        hashMap.put("session_id", owner.sessionId);
        hashMap.put("movie_id", String.valueOf(owner.savedMovieId));
        hashMap.put("bouquet", String.valueOf(owner.savedBouquetId));
        return hashMap;
    }
}
