/*
 * Stores and reads string values in the private preferences file named app_data, through one
 * lazily made shared instance.
 */
package com.altevia.lib_common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.altevia.lib_common.base.BaseApplication;

/**
 * The app's key-value store, kept in its default SharedPreferences file.
 */
public class SharedPreUtils {
    private static final String FILE_NAME = "app_data";
    private static SharedPreUtils instance;

    private SharedPreUtils() {
    }

    /**
     * Synchronized so two threads calling it first still get a single instance.
     */
    public static synchronized SharedPreUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreUtils();
        }
        return instance;
    }

    /**
     * Looked up through the application context on each call rather than held in a field.
     */
    private SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void setValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
