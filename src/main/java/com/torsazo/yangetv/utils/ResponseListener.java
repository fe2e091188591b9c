/*
 * Reads the JSON reply to a channel request. Each field is read on its own, so a missing field
 * keeps its default. On success the content type is saved to the session and
 * ChannelHelper.openChannel picks the screen. Otherwise a non-cancelable alert shows the server's
 * error, and its OK button leads to the categories screen. Unparseable JSON produces a toast
 * instead. The shared progress dialog is dismissed on every path that finishes normally.
 */
package com.torsazo.yangetv.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.helper.SessionManager;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseListener implements Response.Listener {
    final Context context;
    final FragmentManager fragmentManager;
    final String title;
    final ProgressDialog progressDialog;

    ResponseListener(Context context, FragmentManager fragmentManager, String title, ProgressDialog progressDialog) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.title = title;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers the body as a String because ChannelRequest is a StringRequest.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {

        Boolean success = false;
        String flag = "";
        String error = "";
        String type = "";
        Boolean vod = false;
        String content = null;

        try {
            JSONObject channel = new JSONObject(response);

            try {
                // A missing success field leaves it false, so the reply is treated as a failure.
                success = channel.getBoolean("success");
            } catch (JSONException ignored) {
            }

            try {
                error = channel.getString("error");
            } catch (JSONException ignored) {
            }

            try {
                flag = channel.getString("flag");
            } catch (JSONException ignored) {
            }

            try {
                type = channel.getString("type");
            } catch (JSONException ignored) {
            }

            try {
                content = channel.getString("content");
            } catch (JSONException ignored) {
            }

            try {
                if (success) {

                    // vod becomes true for any non-empty type other than VOD, compared
                    // case-insensitively. For example, "live" gives true, "vod" gives false and an
                    // empty type gives false.
                    if (!type.isEmpty() && !type.equalsIgnoreCase("VOD")) {
                        vod = true;
                    }

                    SessionManager session = new SessionManager(context);
                    session.saveContentType(flag, vod);

                    ChannelHelper.openChannel(context, flag, content, fragmentManager, title);

                } else {

                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setCancelable(false);
                    // With no error field, the message is the empty string.
                    alertDialog.setMessage(Html.fromHtml(error));

                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                            "OK", new NavigateDismissListener(this));

                    alertDialog.show();
                }

            } catch (NullPointerException ignored) {
            }

        } catch (JSONException e) {
            Toast.makeText(context, context.getString(R.string.process_failed), Toast.LENGTH_LONG).show();

        }

        // Reached after the success branch, after the failure branch and after a parse failure.
        progressDialog.dismiss();

    }
}
