package com.torsazo.yangetv.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.ab;
import com.android.volley.v;

final class ChannelErrorListener implements v {
    final Context context;
    final ProgressDialog progressDialog;

    ChannelErrorListener(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(ab error) {
        ChannelHelper.showError(context, error, "channel_request");
        progressDialog.hide();
    }
}
