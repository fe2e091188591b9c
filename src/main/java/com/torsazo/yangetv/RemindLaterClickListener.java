/*
 * Remind button of the rating dialog: resets launch_count to 0, so AppRater waits for seven more
 * launches. date_first_launch is kept, so the three-day condition is already met next time.
 */
package com.torsazo.yangetv;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RemindLaterClickListener implements android.view.View.OnClickListener {
	final SharedPreferences.Editor editor;
	final Dialog dialog;
	
	RemindLaterClickListener(SharedPreferences.Editor editor, Dialog dialog) {		
		this.editor = editor;
		this.dialog = dialog;		
	}

	@Override
	public void onClick(View view) {		
		if (editor != null) {
			editor.putLong("launch_count", 0);
			editor.commit();			
		}
			
		dialog.dismiss();
	}
}
