/*
 * Dialog button handler that reads the login fragment's error text. If the text mentions
 * subscribe, it saves the bouquet and opens SubscriptionFragment; otherwise it only closes the
 * dialog.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

import com.torsazo.yangetv.R;

class PaymentFailureDialogListener implements DialogInterface.OnClickListener {
    final AccountLoginResponseListener parent;

    PaymentFailureDialogListener(AccountLoginResponseListener l) {
        parent = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // The pattern must match the whole string, case-insensitively, and . does not cross line
        // breaks. "Please Subscribe" matches, but "Error\nsubscribe" does not; a null error
        // throws.
        if (parent.loginFragment.error.matches("(?i:.*subscribe.*)")) {
            dialog.dismiss();
            parent.loginFragment.prefHelper.saveBouquet(parent.loginFragment.bouquetId, parent.loginFragment.bouquetName, false);
            SubscriptionFragment fragment = new SubscriptionFragment();
            parent.loginFragment.fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
        } else {
            dialog.dismiss();
        }
    }
}
