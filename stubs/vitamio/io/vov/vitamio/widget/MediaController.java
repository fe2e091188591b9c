package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Vitamio's MediaController (Vitamio is not served here): a plain view that keeps the
 * view it is anchored to.
 */
public class MediaController extends FrameLayout {
    private View anchor;

    /**
     * A bare empty view in this stub; Vitamio's controller shows playback controls.
     */
    public MediaController(Context context) {
        super(context);
    }

    public void setAnchorView(View view) {
        anchor = view;
    }

    public View getAnchorView() {
        return anchor;
    }
}
