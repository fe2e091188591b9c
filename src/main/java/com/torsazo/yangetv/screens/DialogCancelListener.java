package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final ChannelResponseListener2 parent;

	DialogCancelListener(final ChannelResponseListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
