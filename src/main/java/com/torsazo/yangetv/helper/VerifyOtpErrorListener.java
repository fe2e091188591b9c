/*
 * Reports any failed verification request through ChannelHelper, using the service's application
 * context and HttpService's log tag; nothing is stored or retried.
 */
package com.torsazo.yangetv.helper;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class VerifyOtpErrorListener implements Response.ErrorListener {
    final HttpService service;

    VerifyOtpErrorListener(HttpService httpService) {
        service = httpService;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ChannelHelper.showError(service.getApplicationContext(), error, HttpService.TAG);
    }
}
