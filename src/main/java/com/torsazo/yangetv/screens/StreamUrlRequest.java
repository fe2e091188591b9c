/*
 * Asks for the live stream URL of the owner's channel, sending the action name with channel,
 * phone, session id, bouquet and user agent as form fields.
 */
package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Same fields as VideoUrlRequest without video_id; all values are read from the owner when the
 * body is built.
 */
class StreamUrlRequest extends StringRequest {
    final ChannelContentFragment owner;

    StreamUrlRequest(ChannelContentFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_stream_url");
        params.put("channel", String.valueOf(owner.channelId));
        params.put("phone", owner.phoneNumber);
        params.put("session_id", owner.sessionId);
        // bouquetId becomes a decimal string such as "5", while phone, session_id and user_agent
        // are passed through unchanged.
        params.put("bouquet", String.valueOf(owner.bouquetId));
        params.put("user_agent", owner.userAgent);
        return params;
    }
}
