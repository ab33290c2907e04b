/*
 * Singleton that loads face quality thresholds from a JSON asset. readQualityFile parses the whole
 * file, picks the object named by the chosen level and maps it to a QualityConfig. getConfig
 * returns whatever was last loaded: null before the first read, and null after a read error.
 */
package com.altevia.stj_app.widget.discern;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 读取 assets/quality_config.json 中各质量等级(0 正常, 1 宽松, 2 严格)的阈值
 */
public class QualityConfigManager {
    private static final String QUALITY_FILE = "quality_config.json";
    /**
     * The index into this array is the type passed to readQualityFile.
     */
    private static final String[] LEVELS = {"normal", "loose", "strict"};
    private static QualityConfigManager instance;
    private QualityConfig config;

    public static synchronized QualityConfigManager getInstance() {
        if (instance == null) {
            instance = new QualityConfigManager();
        }
        return instance;
    }

    public void readQualityFile(Context context, int type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(QUALITY_FILE), "UTF-8")) {
            JsonObject all = new Gson().fromJson(reader, JsonObject.class);
            // Out-of-range types fall back to normal; for example, type 2 picks "strict", while 3
            // or -1 pick "normal".
            String level = type >= 0 && type < LEVELS.length ? LEVELS[type] : LEVELS[0];
            // If the chosen level key is missing, all.get yields null and Gson maps that to a null
            // config.
            config = new Gson().fromJson(all.get(level), QualityConfig.class);
        } catch (IOException e) {
            // Only read errors land here, and they clear the config; JSON parse errors are
            // unchecked and are not caught by this block.
            config = null;
        }
    }

    public QualityConfig getConfig() {
        return config;
    }
}
