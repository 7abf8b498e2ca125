package com.norvarel.jifenqiang.view;

import android.os.Build;
import android.view.MenuItem;

/**
 * Helper for setting how a menu item is shown in the action bar in a
 * backwards compatible fashion.
 */
public class MenuCompat {

    /**
     * Chosen once, at class load, from the running SDK level. Levels 11 and up get the Api11
     * implementation.
     */
    static MenuCompatImpl IMPL;

    static {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 11) {
            IMPL = new MenuCompatApi11();
        } else {
            IMPL = new MenuCompatBase();
        }

    }

    /**
     * Sets how the menu item is shown as an action item, where the platform
     * supports it.
     * 
     * @param item The MenuItem to change.
     * @param show The show-as-action flags.
     */
    public static boolean setShowAsAction(MenuItem item, int show) {
        // The effect and the return value come from whichever implementation was picked at class
        // load.
        return IMPL.setShowAsAction(item, show);
    }
}
