package com.altevia.lib_common.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.altevia.lib_common.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Saves the bitmap as a JPEG in the pictures folder and tells the gallery about it. Returns
     * the file's path, or a message with "失败" when it could not be saved.
     */
    public static String saveImageToGallery(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "stj");
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        if (bitmap == null || !(dir.isDirectory() || dir.mkdirs())) {
            return "保存失败";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return "保存失败";
        }
        BaseApplication.getInstance().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
