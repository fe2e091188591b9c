package com.torsazo.yangetv.screens;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * The form parameters come entirely from ChannelHelper.channelParams, using the owner's
 * maxChannels, accountId, phoneNumber and sessionId at send time.
 */
class ChannelListRequest extends StringRequest {
    final ChannelsFragment3 owner;

    ChannelListRequest(ChannelsFragment3 fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        return ChannelHelper.channelParams(ChannelsFragment3.TAG, owner.maxChannels, owner.accountId, owner.phoneNumber,
                owner.sessionId);
    }
}
