/*
 * Dialog button handler that closes the AlertDialog given to its constructor rather than the
 * DialogInterface passed to onClick, so that dialog must exist before this listener is built.
 */
package com.torsazo.yangetv.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogHideListener implements DialogInterface.OnClickListener {
    final SubscriptionFragment owner;

    final AlertDialog dialog;

    DialogHideListener(SubscriptionFragment f, AlertDialog d) {
        owner = f;
        dialog = d;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        dialog.dismiss();
    }
}
