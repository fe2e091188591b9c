package com.torsazo.yangetv;

import android.app.ProgressDialog;

import com.torsazo.yangetv.utils.ChannelHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response;

class BouquetsErrorListener implements Response.ErrorListener {
	final MainActivity mainActivity;
	final ProgressDialog progressDialog;
	
	BouquetsErrorListener(MainActivity activity, ProgressDialog progressdialog) {
		mainActivity = activity;
		progressDialog = progressdialog;
	}
	
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Reports the Volley error, then dismisses the dialog so loading does not appear stuck.
		ChannelHelper.showError(mainActivity.getApplicationContext(), volleyError, MainActivity.TAG);
        
		progressDialog.dismiss();
	}
}
