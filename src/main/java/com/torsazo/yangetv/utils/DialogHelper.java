/*
 * Shows a one-button alert whose OK button only closes it. When isCancelable is null,
 * cancelability is left at the builder default.
 */
package com.torsazo.yangetv.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogHelper {
    public void showDialog(Context context, String title, String message, Boolean isCancelable) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (isCancelable != null)
            alertDialog.setCancelable(isCancelable);

        alertDialog.setButton("OK", new DismissListener(this));
        alertDialog.show();
    }
}
