/*
 * Lazily creates a single Handler bound to the main Looper and hands it to every caller; get is
 * synchronized, so concurrent first calls still create only one.
 */
package com.altevia.stj_app.widget.discern;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程的Handler
 */
public class MainHandle {
    private static Handler handler;

    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
