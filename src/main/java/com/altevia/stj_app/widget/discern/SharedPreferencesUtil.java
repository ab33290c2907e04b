/*
 * Wraps the private face_config preferences file. getSharedPreference chooses the typed getter
 * from the runtime type of the default value.
 */
package com.altevia.stj_app.widget.discern;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 人脸识别的本地配置
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "face_config";
    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按默认值的类型读取
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        // For example, a default of 3 reads with getInt, and a default of "a" reads with
        // getString. A null default matches no instanceof test and also ends in getString. A
        // default of any other type, such as Double, fails the String cast.
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        return preferences.getString(key, (String) defaultValue);
    }
}
