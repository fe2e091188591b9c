/*
 * Carries the bouquet, channel, phone and session id into a Volley string POST and supplies them
 * as the form body when Volley asks for parameters. The raw response string goes to the listener
 * given at construction.
 */
package com.torsazo.yangetv.utils;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.Map;

final class ChannelRequest extends StringRequest {
    final int bouquetId;
    final int channelId;
    final String phone;
    final String sessionId;

    ChannelRequest(int method, String url, Response.Listener listener,
                   Response.ErrorListener errorListener, int bouquetId, int channelId,
                   String phone, String sessionId) {
        super(method, url, listener, errorListener);
        this.bouquetId = bouquetId;
        this.channelId = channelId;
        this.phone = phone;
        this.sessionId = sessionId;
    }

    // request body parameters
    @Override
    protected Map getParams() {
        return ChannelHelper.channelParams("channel_request", bouquetId, channelId, phone, sessionId);
    }
}
