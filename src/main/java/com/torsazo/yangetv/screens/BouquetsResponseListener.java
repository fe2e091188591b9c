/*
 * Parses the form-data reply into the fragment's parallel lists, then builds the spinners. The
 * reply gives an optional wait message, a "bouquets" array whose entries each have an id, a name
 * and a "durations" object, and a "payment_options" object. Each section is read in its own try,
 * so a missing section leaves its lists empty without stopping the others. initSpinners runs once
 * all three sections have been read, and the progress dialog is closed afterwards.
 */
package com.torsazo.yangetv.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.torsazo.yangetv.R;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BouquetsResponseListener implements Response.Listener<String> {
    final SubscriptionFragment owner;

    final ProgressDialog progressDialog;

    BouquetsResponseListener(SubscriptionFragment f, ProgressDialog d) {
        owner = f;
        progressDialog = d;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Only a reply that is not a JSON object reaches the outer catch and its toast;
            // missing fields inside are caught by the inner blocks.
            JSONObject bouquets = new JSONObject(response);
            try {
                // A missing payment_wait_msg leaves the previous paymentWaitMessage in place.
                owner.paymentWaitMessage = bouquets.getString("payment_wait_msg");
            } catch (JSONException e) {
            }
            try {
                // All four lists are replaced before parsing, so a repeated reply does not append
                // to old entries; if "bouquets" is missing they stay empty.
                owner.bouquetNameList = new ArrayList();
                owner.bouquetIds = new ArrayList();
                owner.durationsByBouquet = new ArrayList();
                owner.durationValuesByBouquet = new ArrayList();
                JSONArray allBouquets = bouquets.getJSONArray("bouquets");
                // A JSONException inside this loop ends it; bouquets added before the failure stay
                // in the lists.
                for (int i = 0; i < allBouquets.length(); i++) {
                    JSONObject subBouquet = allBouquets.getJSONObject(i);
                    int bouquetId = subBouquet.getInt("id");
                    String bouquetName = subBouquet.getString("name");
                    owner.bouquetNameList.add(bouquetName);
                    owner.bouquetIds.add(bouquetId);
                    JSONObject durations = subBouquet.getJSONObject("durations");
                    ArrayList durationCodes = new ArrayList();
                    ArrayList durationValues = new ArrayList();
                    // Each duration key goes to durationCodes and its value to durationValues, in
                    // the order keys() returns them. For example,
                    // {"id":3,"name":"Basic","durations":{"k1":"v1"}} adds "Basic" and 3, then
                    // ["k1"] and ["v1"].
                    @SuppressWarnings("all") Iterator<String> iter = durations.keys();
                    while (iter.hasNext()) {
                        String code = iter.next();
                        durationCodes.add(code);
                        try {
                            String value = (String) durations.get(code);
                            durationValues.add(value);
                        } catch (JSONException e) {
                        }
                    }
                    // One entry per bouquet is added here, keeping both duration lists aligned
                    // with bouquetIds.
                    owner.durationsByBouquet.add(durationCodes);
                    owner.durationValuesByBouquet.add(durationValues);
                }
            } catch (JSONException e) {
            }
            // Each option key goes to paymentKeyList and its value to paymentNameList, at matching
            // positions. PaymentOptionSelectionListener reads both with one index.
            try {
                owner.paymentNameList = new ArrayList();
                owner.paymentKeyList = new ArrayList();
                JSONObject paymentOptions = bouquets.getJSONObject("payment_options");
                @SuppressWarnings("all") Iterator<String> iter = paymentOptions.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    owner.paymentKeyList.add(key);
                    try {
                        Object value = paymentOptions.get(key);
                        owner.paymentNameList.add((String) value);

                    } catch (JSONException e) {
                    }
                }
            } catch (JSONException e) {
            }
            // This runs even when sections were missing, so initSpinners must cope with empty
            // lists.
            owner.initSpinners();
        } catch (final JSONException e) {
            Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.process_failed), Toast.LENGTH_LONG)
                    .show();
        }
        // Dismissed on both success and parse failure.
        progressDialog.dismiss();
    }
}
