/*
 * Two-page pager adapter that creates no views: it returns two layouts already present in
 * LandingScreen, with page 0 the SMS layout and page 1 the OTP layout.
 */
package com.torsazo.yangetv;

import android.support.v4.view.PagerAdapter;
import android.view.View;

class LandingPagerAdapter extends PagerAdapter {
	
	final LandingScreen landingScreen;
    
    LandingPagerAdapter(LandingScreen landingscreen) {
        landingScreen = landingscreen;
    }

    public int getCount() {
        return 2;
    }

    public Object instantiateItem(View view, int i)
    {
        int layoutId = 0;
        switch(i)
        {
        case 0:
            layoutId = R.id.layout_sms;
            break;

        case 1:
            layoutId = R.id.layout_otp;
            break;

        default:
            break;
        }
        return landingScreen.findViewById(layoutId);
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        // The identity test works because instantiateItem returns the page view itself as the key
        // object.
        return view == obj;
    }
}
