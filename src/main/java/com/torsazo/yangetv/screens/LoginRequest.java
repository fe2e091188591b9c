package com.torsazo.yangetv.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Login request. Its parameter values are read from the fragment's phone and password fields each
 * time the map is built.
 */
class LoginRequest extends StringRequest {
    final LoginFragment loginFragment;

    LoginRequest(LoginFragment f, int method, String url, Response.Listener<String> listener,
                 Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        loginFragment = f;
    }

    @Override
    protected Map getParams() {
        Map params = new HashMap();
        params.put("action", "login");
        params.put("username", loginFragment.phone);
        params.put("password", loginFragment.password);
        return params;
    }
}
