/*
 * Page-change listener for the landing pager. All three callbacks are empty, so scrolling or
 * selecting a page triggers nothing beyond the pager's own behaviour.
 */
package com.torsazo.yangetv;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LandingScreen landingScreen;
    
    PageChangeListener(LandingScreen landingscreen) {
        landingScreen = landingscreen;
    }

    @Override
    public void onPageScrolled(int i, float f, int i1){}

    @Override
    public void onPageSelected(int i) {}
    
    @Override
    public void onPageScrollStateChanged(int i){}
}
