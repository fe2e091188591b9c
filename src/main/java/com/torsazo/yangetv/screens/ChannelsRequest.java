/*
 * POST request for the bouquet listing, whose form body comes from
 * ChannelHelper.listChannelsParams with the fragment's channelIndex. Volley calls getParams while
 * building the body, so the index is read at send time, not at construction.
 */
package com.torsazo.yangetv.screens;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ChannelsRequest extends StringRequest

{
    ChannelsRequest(ChannelsFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map getParams()
        {
        return ChannelHelper.listChannelsParams(ChannelsFragment.TAG, fragment.channelIndex);
    }

    final ChannelsFragment fragment;
}
