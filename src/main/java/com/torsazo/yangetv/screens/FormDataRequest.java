/*
 * Volley string request that sends action=get_form_data as its only parameter; the method, URL and
 * listeners come from the caller.
 */
package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FormDataRequest extends StringRequest {
    final SubscriptionFragment owner;

    FormDataRequest(SubscriptionFragment f, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = f;
    }

    @Override
    protected Map getParams() {
        Map params = new HashMap();
        // Volley encodes this map into the request body, so it is sent only with methods that
        // carry a body, such as POST.
        params.put("action", "get_form_data");
        return params;
    }
}
