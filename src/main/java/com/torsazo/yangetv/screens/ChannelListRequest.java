package com.torsazo.yangetv.screens;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * The form parameters come entirely from ChannelHelper.channelParams, using the owner's
 * bouquetId, channelId, phoneNumber and sessionId at send time.
 */
class ChannelListRequest extends StringRequest {
    final ChannelContentFragment owner;

    ChannelListRequest(ChannelContentFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        return ChannelHelper.channelParams(ChannelContentFragment.TAG, owner.bouquetId, owner.channelId, owner.phoneNumber,
                owner.sessionId);
    }
}
