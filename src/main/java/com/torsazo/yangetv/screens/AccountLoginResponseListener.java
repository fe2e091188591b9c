/*
 * Volley success callback for the login request. It parses the reply and writes error, bouquetName
 * and bouquetId into the LoginFragment. It then either saves the session through prefHelper and
 * shows a success dialog answered by LoginSuccessDialogListener, or shows the error dialog
 * answered by PaymentFailureDialogListener. The progress dialog given at construction is closed on
 * every path, including a body that is not JSON.
 */
package com.torsazo.yangetv.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login reply. Every field is optional, and a missing key keeps the default set before
 * parsing.
 */
class AccountLoginResponseListener implements Response.Listener<String> {
    /**
     * The fragment supplies getActivity for dialogs and toasts, prefHelper for saving, and the
     * fields written below.
     */
    final LoginFragment loginFragment;

    final ProgressDialog progressDialog;

    AccountLoginResponseListener(LoginFragment f, ProgressDialog p) {
        loginFragment = f;
        progressDialog = p;
    }

    @Override
    public void onResponse(String response) {
        // Defaults are: not logged in, empty session and user name, and userType 1 unless
        // subscription_id is present.
        Boolean isLoggedIn = false;
        String userName = "";
        String sessionId = "";
        try {
            JSONObject results = new JSONObject(response);
            try {
                // Any Exception is caught, so a "success" value that getBoolean cannot read leaves
                // the user logged out.
                isLoggedIn = results.getBoolean("success");
            } catch (Exception e) {
            }
            try {
                sessionId = results.getString("session_id");
            } catch (JSONException e) {
            }
            try {
                userName = results.getString("user");
            } catch (JSONException e) {
            }
            // The server's "error" text is kept in loginFragment.error.
            // PaymentFailureDialogListener later searches it for "subscribe".
            try {
                // These three write to the fragment, not to locals, so a missing key leaves
                // whatever value the fragment held before this reply.
                loginFragment.error = results.getString("error");
            } catch (JSONException e) {
            }
            // bouquet_name goes into loginFragment.bouquetName and bouquet into
            // loginFragment.bouquetId. Both are passed on to saveSession and saveBouquet.
            try {
                loginFragment.bouquetName = results.getString("bouquet_name");
            } catch (JSONException e) {
            }
            try {
                loginFragment.bouquetId = results.getInt("bouquet");
            } catch (JSONException e) {
            }
            int userType = 1;
            try {
                // For example, subscription_id 3 saves userType 3; without the key the session is
                // saved with 1.
                userType = results.getInt("subscription_id");
            } catch (JSONException e) {
            }
            // Only a true "success" stores the session. Any other reply shows the server's error
            // text.
            if (isLoggedIn) {
                // Session id and user name are "" when their keys were missing, and they are saved
                // as such.
                loginFragment.prefHelper.saveSession(sessionId, userName, loginFragment.bouquetName, loginFragment.bouquetId, userType);

                final AlertDialog alertdailog =
                        new AlertDialog.Builder(loginFragment.getActivity()).create();
                // Not cancelable, so only the OK button closes it and runs the listener.
                alertdailog.setCancelable(false);
                alertdailog.setMessage("You have successfully logged in. Proceed to access the content");

                alertdailog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new LoginSuccessDialogListener(AccountLoginResponseListener.this));

                // The progress dialog is dismissed before the result dialog is shown, so the two are
                // never on screen together.
                progressDialog.dismiss();
                alertdailog.show();
            } else {
                final AlertDialog alertdailog =
                        new AlertDialog.Builder(loginFragment.getActivity()).create();
                alertdailog.setCancelable(false);
                // The error text may carry HTML markup, which fromHtml renders as styled text.
                alertdailog.setMessage(Html.fromHtml(loginFragment.error));

                alertdailog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new PaymentFailureDialogListener(AccountLoginResponseListener.this));

                progressDialog.dismiss();
                alertdailog.show();
            }
            // Hiding again after either branch has no further effect.
            progressDialog.dismiss();
        } catch (final JSONException e) {
            // For example, a body that is not JSON shows "Error: " followed by the parser's
            // message.
            Toast.makeText(loginFragment.getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }
}
