package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A string request whose getParams() returns the parameters for the fragment's account and page.
 */
class ChannelRequest extends StringRequest {
    final ChannelContentFragment fragment;

    ChannelRequest(ChannelContentFragment fragment, int method, String url, Response.Listener parser, Response.ErrorListener errorListener) {
        super(method, url, parser, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map getParams() {
        // Reads channelId and currentPage when called, not when the request is built.
        return fragment.buildContentParams(fragment.channelId, fragment.currentPage);
    }
}
