/*
 * Dialog button handler that closes the dialog and saves the login fragment's bouquetId and
 * bouquetName through prefHelper with false. It then replaces frame_container with a new
 * CategoriesFragment.
 */
package com.torsazo.yangetv.screens;

import android.content.DialogInterface;

import com.torsazo.yangetv.R;

class LoginSuccessDialogListener implements DialogInterface.OnClickListener {
    final AccountLoginResponseListener parent;

    LoginSuccessDialogListener(AccountLoginResponseListener l) {
        parent = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
        parent.loginFragment.prefHelper.saveBouquet(parent.loginFragment.bouquetId, parent.loginFragment.bouquetName, false);
        CategoriesFragment categories = new CategoriesFragment();
        // addToBackStack(null) lets Back return to the screen that was replaced.
        parent.loginFragment.fragmentManager.beginTransaction().replace(R.id.frame_container, categories).addToBackStack(null).commit();
    }
}
