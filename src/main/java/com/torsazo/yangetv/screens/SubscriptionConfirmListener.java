/*
 * OK handler of the subscription confirmation dialog: closes it, then sends the subscription if
 * the network is available, otherwise shows a toast and sends nothing.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;
import android.widget.Toast;

class SubscriptionConfirmListener implements
		DialogInterface.OnClickListener {
	final SubscriptionFragment fragment;

	SubscriptionConfirmListener(final SubscriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (fragment.connectionChecker.isNetworkAvailable()) {
			fragment.submitSubscription();
		} else {
			Toast.makeText(fragment.getActivity(),
					"Check Your Internet Connection",
					Toast.LENGTH_LONG).show();
		}
	}
}
