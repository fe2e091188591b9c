package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
	final ChannelResponseListener2 parent;

	DialogOkListener(final ChannelResponseListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
