package com.torsazo.yangetv.utils;

import com.android.volley.toolbox.z;
import com.android.volley.v;
import com.android.volley.w;

import java.util.Map;

final class ChannelRequest extends z {
    final int bouquetId;
    final int channelId;
    final String phone;
    final String sessionId;

    ChannelRequest(int method, String url, w listener,
                   v errorListener, int bouquetId, int channelId,
                   String phone, String sessionId) {
        super(method, url, listener, errorListener);
        this.bouquetId = bouquetId;
        this.channelId = channelId;
        this.phone = phone;
        this.sessionId = sessionId;
    }

    // request body parameters
    @Override
    protected Map a() {
        return ChannelHelper.channelParams("channel_request", bouquetId, channelId, phone, sessionId);
    }
}
