package com.torsazo.yangetv;

import android.support.v4.app.af;
import android.support.v4.app.u;

class FragmentChangeListener implements af {
	final MainActivity mainActivity;
	
	FragmentChangeListener(MainActivity ctx) {
        mainActivity = ctx;
    }
	
	@Override
	public void a() {
		// f is null when frame_container holds no fragment, and then onSectionAttached is skipped.
		u f = mainActivity.f().a(R.id.frame_container);
		
        if (f != null)
            mainActivity.onSectionAttached(f);
    }
}
