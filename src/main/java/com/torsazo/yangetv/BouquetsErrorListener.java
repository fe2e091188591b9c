package com.torsazo.yangetv;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.ab;
import com.android.volley.v;

class BouquetsErrorListener implements v {
	final MainActivity mainActivity;
	final ProgressDialog progressDialog;
	
	BouquetsErrorListener(MainActivity activity, ProgressDialog progressdialog) {
		mainActivity = activity;
		progressDialog = progressdialog;
	}
	
	@Override
	public void a(ab volleyError) {
		// Reports the Volley error, then hides the dialog so loading does not appear stuck.
		ChannelHelper.showError(mainActivity.getApplicationContext(), volleyError, MainActivity.TAG);
        
		progressDialog.hide();
	}
}
