/*
 * Parses the purchase reply into the fragment's fields, then calls showResult and closes the
 * progress dialog. Each key is read in its own try, so a missing key leaves that field's earlier
 * value and the rest are still read. Only a reply that is not a JSON object skips showResult and
 * shows the failure toast instead.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SubscriptionStatusListener implements Response.Listener<String> {
    final SubscriptionFragment owner;

    final ProgressDialog progressDialog;

    SubscriptionStatusListener(SubscriptionFragment f, ProgressDialog p) {
        owner = f;
        progressDialog = p;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject results = new JSONObject(response);
            try {
                // org.json getBoolean also accepts the strings "true" and "false", in any case.
                owner.purchaseSuccess = results.getBoolean("success");
            } catch (JSONException e) {
            }
            try {
                owner.successMessage = results.getString("message");
            } catch (JSONException e) {
            }
            try {
                owner.failureMessage = results.getString("error");
            } catch (JSONException e) {
            }
            try {
                // The new session id, user and bouquet name are stored only; showResult and the
                // dialog listeners decide how to use them.
                owner.newSessionId = results.getString("session_id");
            } catch (JSONException e) {
            }
            try {
                owner.subscriberName = results.getString("user");
            } catch (JSONException e) {
            }
            try {
                owner.subscribedBouquetName = results.getString("bouquet_name");
            } catch (JSONException e) {
            }
            try {
                // BouquetDialogListener compares subscribedBouquetId with bouquetId to choose the next
                // screen.
                owner.subscribedBouquetId = results.getInt("bouquet");
            } catch (JSONException e) {
            }
            try {
                // org.json getInt also accepts numeric strings and truncates decimals, so "12" and
                // 12.9 both give 12.
                owner.newSubscriptionId = results.getInt("subscription_id");
            } catch (JSONException e) {
            }
            // showResult runs after every field has been read, so it sees this reply's values
            // together with any left from before.
            owner.showResult();
        } catch (final JSONException e) {
            Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG)
                    .show();
        }
        // Dismissed after both a parsed result and a parse failure.
        progressDialog.dismiss();
    }
}
