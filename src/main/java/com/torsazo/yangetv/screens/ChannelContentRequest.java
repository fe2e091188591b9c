/*
 * Volley POST request that fetches one page of a sub-channel's content, building its form body
 * from the owning SubChannelFragment's current sub-channel, page, phone number, session id and
 * bouquet.
 */
package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ChannelContentRequest extends StringRequest {
	final SubChannelFragment fragment;

	ChannelContentRequest(final SubChannelFragment fragment, int m, String u,
			Response.Listener<String> l, Response.ErrorListener el) {
		super(m, u, l, el);
		this.fragment = fragment;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("action", "get_sub_channel_content");
		reqParams.put("sub_channel", String.valueOf(fragment.subChannelId));
		reqParams.put("page", String.valueOf(fragment.page));
		reqParams.put("phone", fragment.phoneNumber);
		reqParams.put("session_id", fragment.sessionId);
		reqParams.put("bouquet", String.valueOf(fragment.bouquetId));
		return reqParams;
	}
}
