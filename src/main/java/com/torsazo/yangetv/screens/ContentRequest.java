/*
 * Carries the fragment so that the form parameters are computed by buildContentParams rather than
 * fixed in the constructor. The method, URL and both listeners are passed straight to
 * StringRequest.
 */
package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Like ChannelRequest, getParams() supplies the parameters for channelId and currentPage.
 */
class ContentRequest extends StringRequest {
    final ChannelContentFragment fragment;

    ContentRequest(ChannelContentFragment fragment, int method, String url, Response.Listener parser, Response.ErrorListener errorListener) {
        super(method, url, parser, errorListener);
        this.fragment = fragment;
    }

	@Override
	protected Map getParams() {
		return fragment.buildContentParams(fragment.channelId, fragment.currentPage);
	}
}
