/*
 * Always returns the same pic.jpg in the app's internal files directory, so each save replaces the
 * previous photo.
 */
package com.altevia.stj_app.widget.discern;

import android.content.Context;

import java.io.File;

/**
 * 身份证拍照保存的文件
 */
public class FileUtil {

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
