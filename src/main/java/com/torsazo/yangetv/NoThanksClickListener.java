/*
 * Decline button of the rating dialog: stores do_not_show_again as true, which
 * AppRater.showRatingIfDue checks before doing anything else, so the dialog is not shown again.
 * With a null editor it only dismisses the dialog.
 */
package com.torsazo.yangetv;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NoThanksClickListener implements android.view.View.OnClickListener {
	final SharedPreferences.Editor editor;
	final Dialog dialog;
	
	NoThanksClickListener(SharedPreferences.Editor editor, Dialog dialog) {		
		this.editor = editor;
		this.dialog = dialog;		
	}
	
	@Override
	public void onClick(View view) {		
		if (editor != null) {
			editor.putBoolean("do_not_show_again", true);
			editor.commit();
		}
		
		dialog.dismiss();
	}
}
