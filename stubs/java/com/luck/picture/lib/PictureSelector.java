/*
 * Stand-in for PictureSelector (not served): opens the system camera or picker and turns its
 * answer into LocalMedia, compressing images as configured.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Entry point: {@code PictureSelector.create(activity).openGallery(...)...forResult(code)}. */
public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    /** Settings of the last started selection, read when its result is turned into LocalMedia. */
    static Context sAppContext;
    static boolean sCompress;
    static int sMinimumCompressKb;
    static int sCompressQuality = 90;
    static int sMaxSelectNum = Integer.MAX_VALUE;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Takes a picture with the camera app. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** Picks from the device's media. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /**
     * The items in a selector's result: its path extra, its clip items or data Uri (file or
     * content; content is copied into the cache), or the camera's thumbnail; each compressed if
     * the selection asked for it.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<String> paths = new ArrayList<>();
        String extraPath = data.getStringExtra(PictureConfig.EXTRA_MEDIA_PATH);
        if (extraPath != null) {
            paths.add(extraPath);
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addUri(paths, clip.getItemAt(i).getUri());
            }
        }
        if (paths.isEmpty()) {
            addUri(paths, data.getData());
        }
        if (paths.isEmpty() && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            String saved = saveBitmap((Bitmap) data.getExtras().get("data"), 100);
            if (saved != null) {
                paths.add(saved);
            }
        }
        for (String path : paths) {
            if (result.size() >= sMaxSelectNum) {
                break;
            }
            result.add(new LocalMedia(path, compress(path)));
        }
        return result;
    }

    private static void addUri(List<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            if (uri.getPath() != null) {
                paths.add(uri.getPath());
            }
        } else if ("content".equals(uri.getScheme()) && sAppContext != null) {
            File out = newCacheFile("pick", "");
            try (InputStream in = sAppContext.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    return;
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                paths.add(out.getAbsolutePath());
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "cannot read " + uri, e);
            }
        }
    }

    /** Path of the compressed copy, or the path itself when compression is off or not needed. */
    private static String compress(String path) {
        File file = new File(path);
        if (!sCompress || !file.isFile() || file.length() <= sMinimumCompressKb * 1024L) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        String saved = saveBitmap(bitmap, sCompressQuality);
        return saved == null ? path : saved;
    }

    private static String saveBitmap(Bitmap bitmap, int quality) {
        File out = newCacheFile("img", ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + out, e);
            return null;
        }
    }

    private static File newCacheFile(String prefix, String suffix) {
        File dir = sAppContext != null
                ? new File(sAppContext.getCacheDir(), "picture_selector")
                : new File(System.getProperty("java.io.tmpdir"), "picture_selector");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.nanoTime() + suffix);
    }
}
