package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a network or server failure for the login request. It reports the error under
 * LoginFragment.TAG and dismisses the progress dialog so the form is usable again.
 */
class LoginErrorListener implements Response.ErrorListener {
    final LoginFragment loginFragment;

    final ProgressDialog progressDialog;

    LoginErrorListener(LoginFragment f, ProgressDialog d) {
        loginFragment = f;
        progressDialog = d;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        ChannelHelper.showError(loginFragment.getActivity(), error, LoginFragment.TAG);
        progressDialog.dismiss();
    }
}
