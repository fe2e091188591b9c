package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the playback URL of one video: bouquetId is sent as "bouquet" and
 * selectedId as "video_id". Values are read at send time.
 */
class VideoUrlRequest extends StringRequest {
    final ChannelContentFragment owner;

    VideoUrlRequest(ChannelContentFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_video_url");
        params.put("channel", String.valueOf(owner.channelId));
        params.put("phone", owner.phoneNumber);
        params.put("session_id", owner.sessionId);
        params.put("bouquet", String.valueOf(owner.bouquetId));
        params.put("video_id", String.valueOf(owner.selectedId));
        params.put("user_agent", owner.userAgent);
        return params;
    }
}
