/*
 * OK-button handler for DialogHelper's alerts; a click closes the dialog and does nothing else.
 */
package com.torsazo.yangetv.utils;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DialogHelper outer;

    DismissListener(DialogHelper dialogHelper) {
        outer = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
