/*
 * Rate button of the rating dialog: opens the app's store listing, then closes the dialog.
 */
package com.torsazo.yangetv;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateAppClickListener implements android.view.View.OnClickListener {
	final Context context;
	final Dialog dialog;
	
	RateAppClickListener(Context context, Dialog dialog) {	
		this.context = context;			
		this.dialog = dialog;		
	}

	@Override
	public void onClick(View view) {
		Uri uri = Uri.parse("market://details?id=com.example.streambox");
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		
		// The market: scheme needs a store app to handle it. When none does, startActivity throws
		// ActivityNotFoundException and the same listing opens over http instead, typically in a
		// browser.
		try {
			context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.streambox")));
        }
			
		dialog.dismiss();
	}
}
