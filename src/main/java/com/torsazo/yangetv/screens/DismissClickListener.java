/*
 * Dialog button handler whose onClick uses only the dialog argument and closes it.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ChannelContentFragment owner;

    DismissClickListener(ChannelContentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
