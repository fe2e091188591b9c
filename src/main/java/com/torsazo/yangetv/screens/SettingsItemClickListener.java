/*
 * Turns a tap on the settings menu into navigation: position 0 opens the account (login) screen, 1
 * the help screen, 2 the app's store listing, and any other position does nothing. The two screen
 * cases reuse an existing back-stack entry instead of stacking a duplicate.
 */
package com.torsazo.yangetv.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.torsazo.yangetv.R;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsMenuFragment fragment;
	
	SettingsItemClickListener(final SettingsMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View parent, int pos,
			long id) {
		// This local shadows the field of the same name, so the settings fragment is reached
		// through this.fragment.
		Fragment fragment = null;
		String fragmentToStart = "";
		Intent intent;
		Intent fallback;
		Uri uri;
		switch (pos) {
		case 0:
			fragment = new LoginFragment();
			FragmentManager fm = this.fragment.getActivity().getSupportFragmentManager();
			// The class name doubles as the back-stack entry name, which is what lets
			// popBackStackImmediate find an earlier instance.
			fragmentToStart = fragment.getClass().getName();
			// With flags 0 this pops back to that entry, keeping it, and returns true; only when
			// no such entry exists is a new transaction committed, and only then is the title set.
			if (!fm.popBackStackImmediate(fragmentToStart, 0)) {
				FragmentTransaction trans = fm.beginTransaction();
				trans.replace(R.id.frame_container, fragment);
				trans.addToBackStack(fragmentToStart);
				trans.commit();
				this.fragment.getActivity().setTitle("Account");
			}
			break;
		case 1:
			fragment = new HelpFragment();
			fm = this.fragment.getActivity().getSupportFragmentManager();
			fragmentToStart = fragment.getClass().getName();
			if (!fm.popBackStackImmediate(fragmentToStart, 0)) {
				FragmentTransaction trans = fm.beginTransaction();
				trans.replace(R.id.frame_container, fragment);
				trans.addToBackStack(fragmentToStart);
				trans.commit();
				this.fragment.getActivity().setTitle("Help");
			}
			break;
		case 2:
			// A market URI needs a store app; if none can handle it, startActivity throws
			// ActivityNotFoundException and the store's web page is opened instead.
			uri = Uri.parse("market://details?id=" + this.fragment.getActivity().getPackageName());
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				this.fragment.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				fallback = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ this.fragment.getActivity().getPackageName()));
				this.fragment.startActivity(fallback);
			}
			break;
		default:
			break;
		}
	}

}
