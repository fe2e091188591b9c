/*
 * OK button handler for the alert BouquetResponseListener shows when status is true; it only
 * dismisses that dialog and leaves the list as loaded.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    ErrorDialogDismissListener(BouquetResponseListener fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    final BouquetResponseListener fragment;
}
