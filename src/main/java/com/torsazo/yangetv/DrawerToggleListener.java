/*
 * Navigation drawer toggle for MainActivity's toolbar: opening and closing the drawer both put the
 * activity's mTitle back in the action bar and rebuild the options menu.
 */
package com.torsazo.yangetv;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggleListener extends android.support.v7.app.ActionBarDrawerToggle {
	final MainActivity mainActivity;
	
	DrawerToggleListener(MainActivity mainactivity, Activity activity, DrawerLayout layout, Toolbar toolbar,
			int openres, int closeres) {
        super(activity, layout, toolbar, openres, closeres);
        mainActivity = mainactivity;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        mainActivity.getSupportActionBar().setTitle(mainActivity.mTitle);
        // invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, so menu items
        // can follow the drawer's open or closed state.
        mainActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        mainActivity.getSupportActionBar().setTitle(mainActivity.mTitle);
        mainActivity.invalidateOptionsMenu();
    }
}
