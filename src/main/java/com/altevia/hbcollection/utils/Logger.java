package com.altevia.hbcollection.utils;

import android.util.Log;

/**
 * Log output of the collection module.
 */
public class Logger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
