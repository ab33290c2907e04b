package com.altevia.hbcollection.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The collection module's own preferences file.
 */
public class PrefsStore {
    private static final String FILE_NAME = "hb_collection";
    private final SharedPreferences preferences;

    private PrefsStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The application context keeps one SharedPreferences per file, so each call reads and writes
     * the same store of the running app.
     */
    public static PrefsStore getInstance(Context context) {
        return new PrefsStore(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
