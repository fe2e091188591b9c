/*
 * POST request for a channel's free content. getParams runs when Volley builds the body, so it
 * sends whatever selectedChannelId holds at that moment as content_id.
 */
package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class FreeContentRequest extends StringRequest {
    FreeContentRequest(ChannelsFragment owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map getParams()
        {
        return owner.freeContentParams(owner.selectedChannelId);
    }

    final ChannelsFragment owner;
}
