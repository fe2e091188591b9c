package io.vov.vitamio;

import android.content.Context;

/**
 * Stand-in for Vitamio's library loader (Vitamio is not served here): the stand-in engine needs no
 * native libraries, so it is always initialized.
 */
public class Vitamio {
    /**
     * Always true in this stub, unlike Vitamio, which returns false until its native libraries are
     * loaded.
     */
    public static boolean isInitialized(Context context) {
        return true;
    }
}
