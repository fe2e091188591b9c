package com.torsazo.yangetv;

import android.support.v4.view.dy;

/**
 * All page callbacks are empty, so page changes trigger nothing here.
 */
class PageChangeListener implements dy {
    final LandingScreen landingScreen;
    
    PageChangeListener(LandingScreen landingscreen) {
        landingScreen = landingscreen;
    }

    @Override
    public void a(int i, float f, int i1){}

    @Override
    public void b(int i) {}
    
    @Override
    public void a(int i){}
}
