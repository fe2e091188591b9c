/*
 * Verifies a one-time code on a background worker. An intent carrying an "otp" extra triggers a
 * POST to the verification endpoint through the app's shared Volley queue, and the response and
 * error listeners handle the reply.
 */
package com.torsazo.yangetv.helper;

import android.app.IntentService;
import android.content.Intent;

import com.torsazo.yangetv.AppController;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public class HttpService extends IntentService {
    static String TAG = HttpService.class.getSimpleName();

    public HttpService() {
        super(TAG);
    }

    private void verifyOtp(String otp) {
        SessionManager preferences = new SessionManager(getApplicationContext());

        StringRequest request = new VerifyOtpRequest(this, Request.Method.POST,
                "https://api.videoservice.example/api",
                new VerifyOtpResponseListener(this, preferences, otp),
                new VerifyOtpErrorListener(this), preferences, otp
        );

        // Uses a 30000 ms timeout and one retry; with multiplier 1.0 the retry's timeout grows to
        // 30000 + 30000 × 1.0 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent sends no request.
        if (intent != null)
            verifyOtp(intent.getStringExtra("otp"));
    }
}
