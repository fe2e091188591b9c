package com.torsazo.yangetv;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;

class FragmentChangeListener implements FragmentManager.OnBackStackChangedListener {
	final MainActivity mainActivity;
	
	FragmentChangeListener(MainActivity ctx) {
        mainActivity = ctx;
    }
	
	@Override
	public void onBackStackChanged() {
		// f is null when frame_container holds no fragment, and then updateTitle is skipped.
		Fragment f = mainActivity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		
        if (f != null)
            mainActivity.updateTitle(f);
    }
}
