/*
 * Button handler for the failure alert in ResponseListener. It closes the dialog, then uses that
 * listener's fragment manager to replace the main frame with CategoriesFragment on the back stack.
 */
package com.torsazo.yangetv.utils;

import android.content.DialogInterface;

import com.torsazo.yangetv.R;
import com.torsazo.yangetv.screens.CategoriesFragment;

class NavigateDismissListener implements DialogInterface.OnClickListener {
    final ResponseListener outer;

    NavigateDismissListener(ResponseListener responseListener) {
        outer = responseListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CategoriesFragment categories = new CategoriesFragment();
        outer.fragmentManager.beginTransaction().replace(R.id.frame_container, categories).addToBackStack((String) null).commit();
    }
}
