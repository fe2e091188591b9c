/*
 * Handles the verification reply, a JSON object whose "success" flag decides whether the code is
 * stored as verified and the app restarts at MainActivity. The server's "message" is toasted in
 * both cases.
 */
package com.torsazo.yangetv.helper;

import android.content.Intent;
import android.widget.Toast;

import com.torsazo.yangetv.MainActivity;
import com.torsazo.yangetv.R;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyOtpResponseListener implements Response.Listener {
    final HttpService service;
    final SessionManager preferences;
    final String otp;

    VerifyOtpResponseListener(HttpService httpService, SessionManager sessionManager, String code) {
        service = httpService;
        preferences = sessionManager;
        otp = code;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        try {
            // Malformed JSON or a missing key is toasted as a failed process.
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");

            if (status) {
                // Saved before the activity starts, so isVerified already reads true when
                // MainActivity opens.
                preferences.saveVerifiedOtp(otp);
                Intent verifyIntent = new Intent(service, MainActivity.class);
                // The two flags are distinct bits, so adding them equals OR-ing them. NEW_TASK
                // allows starting an activity from a service context, and CLEAR_TASK drops the
                // activities already in that task.
                verifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
                service.startActivity(verifyIntent);
                Toast.makeText(service.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(service.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(service.getApplicationContext(), service.getString(R.string.process_failed), Toast.LENGTH_LONG).show();
        }
    }
}
