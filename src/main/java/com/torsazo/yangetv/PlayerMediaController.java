/*
 * Media controller that turns the Back key into the host activity's onBackPressed, so Back leaves
 * the player even while the controller has focus.
 */
package com.torsazo.yangetv;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

class PlayerMediaController extends MediaController {
    final CustomPlayerActivity activity;
    
    PlayerMediaController(CustomPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            // The down event is swallowed and the action runs on release, so one press calls
            // onBackPressed once; getContext must be an Activity or the cast throws.
            if(event.getAction() == KeyEvent.ACTION_DOWN)
                return true;
            else
            if(event.getAction() == KeyEvent.ACTION_UP)
            {
                ((Activity)getContext()).onBackPressed();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
