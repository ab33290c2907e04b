/*
 * Stand-in for the cytalin liveness SDK's logger, used by the app's ImageUtil.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.utils;

import android.util.Log;

/**
 * Writes SDK errors to the Android log.
 */
public final class LogUtil {

    private LogUtil() {
    }

    /** Logs an error message. */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Logs an error message with its cause. */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
