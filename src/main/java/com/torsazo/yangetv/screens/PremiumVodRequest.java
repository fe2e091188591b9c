/*
 * POST form for a page of premium on-demand items: the action name plus the owner's channelId and
 * currentPage, both turned into decimal strings.
 */
package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PremiumVodRequest extends StringRequest {
    final ChannelContentFragment owner;

    PremiumVodRequest(ChannelContentFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = fragment;
    }

    /**
     * Read when Volley builds the body, so a currentPage change made before sending is picked up;
     * e.g. channel 12, page 2 sends "12" and "2".
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("action", "get_premium_vod");
        params.put("channel", String.valueOf(owner.channelId));
        params.put("page", String.valueOf(owner.currentPage));
        return params;
    }
}
