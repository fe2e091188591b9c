/*
 * Dialog button handler that closes whichever dialog delivered the click; onClick does not read
 * owner.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final SubscriptionFragment owner;

    DialogDismissListener(SubscriptionFragment f) {
        owner = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}
