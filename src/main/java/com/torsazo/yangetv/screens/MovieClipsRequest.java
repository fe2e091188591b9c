package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MovieClipsRequest  extends StringRequest {
    MovieClipsRequest(MovieClipsScreen fragment,
    
    int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.owner = fragment;
    }
 final MovieClipsScreen owner;

    @Override
    protected Map getParams() 
        {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "get_movie_clips");
        hashMap.put("channel", String.valueOf(owner.savedTypeId));
        hashMap.put("page", String.valueOf(owner.currentPage));
        hashMap.put("phone", owner.phone);
        hashMap.put("session_id", owner.sessionID);
        hashMap.put("movie_id", String.valueOf(owner.savedContId));
        hashMap.put("bouquet", String.valueOf(owner.savedId));
        return hashMap;
    }
}
