package com.zhx.lib_updeta_app.b;

import android.content.Context;

/**
 * Screen size of the update module.
 */
public class a {

    /**
     * The screen width in pixels.
     */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen height in pixels.
     */
    public static int c(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
