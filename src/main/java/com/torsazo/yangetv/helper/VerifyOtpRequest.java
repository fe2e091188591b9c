/*
 * Builds the POST form for the verification call: the action name, the code passed in, and the
 * phone number read from SessionManager.
 */
package com.torsazo.yangetv.helper;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class VerifyOtpRequest extends StringRequest {
    final HttpService service;
    final SessionManager preferences;
    final String otp;

    VerifyOtpRequest(HttpService httpService, int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                     SessionManager sessionManager, String code) {
        super(method, url, listener, errorListener);
        service = httpService;
        preferences = sessionManager;
        otp = code;
    }

    /**
     * Volley calls this when it encodes the body, so the phone number is read at send time rather
     * than at construction; an unsaved number is sent as an empty string.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("action", "verify_otp");
        params.put("phone", preferences.getPhoneNumber());
        params.put("otp", otp);
        return params;
    }
}
