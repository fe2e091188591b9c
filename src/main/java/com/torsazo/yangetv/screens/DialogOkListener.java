/*
 * Dialog button handler that only dismisses the dialog it is attached to, whichever button was
 * pressed.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
	final SubChannelResponseListener parent;

	DialogOkListener(final SubChannelResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
