/*
 * OK button handler for the alert BouquetResponseListener shows when status is false, with message
 * and error joined; a click only dismisses that dialog.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

class SuccessDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    SuccessDialogDismissListener(BouquetResponseListener fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    final BouquetResponseListener fragment;
}
