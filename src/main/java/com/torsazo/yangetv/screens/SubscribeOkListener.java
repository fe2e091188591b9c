/*
 * OK handler for the sub-channel error dialog that routes by the fragment's error message: text
 * mentioning subscribe opens SubscriptionFragment, text mentioning login opens LoginFragment,
 * anything else just closes the dialog.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

import com.torsazo.yangetv.R;

class SubscribeOkListener implements DialogInterface.OnClickListener {
	final SubChannelResponseListener parent;

	SubscribeOkListener(final SubChannelResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// matches() must fit the whole string and . skips line breaks, so the keyword is found
		// case-insensitively only in a single-line message; subscribe is tested first, so a
		// message naming both goes to subscription.
		if (this.parent.fragment.errorMessage.matches("(?i:.*subscribe.*)")) {
			dialog.dismiss();
			SubscriptionFragment fragment = new SubscriptionFragment();
			this.parent.fragment.fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment)
					.addToBackStack((String) null).commit();
		} else if (this.parent.fragment.errorMessage
				.matches("(?i:.*login.*)")) {
			LoginFragment fragment = new LoginFragment();
			this.parent.fragment.fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment)
					.addToBackStack((String) null).commit();
		} else {
			dialog.dismiss();
		}
	}
}
