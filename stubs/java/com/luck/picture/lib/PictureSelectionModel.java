/*
 * Stand-in for PictureSelector (not served): the selection settings the app chains.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/** Settings of one selection; {@link #forResult(int)} starts it. */
public class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private final boolean camera;
    private boolean compress;
    private boolean showCamera = true;
    private int minimumCompressKb;
    private int compressQuality = 90;
    private int maxSelectNum = 9;
    private int selectionMode = 2;
    private int thumbWidth;
    private int thumbHeight;
    private int spanCount = 4;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /** Thumbnail size in the picking grid (the system picker keeps its own). */
    public PictureSelectionModel glideOverride(int width, int height) {
        thumbWidth = width;
        thumbHeight = height;
        return this;
    }

    /** Columns of the picking grid (the system picker keeps its own). */
    public PictureSelectionModel imageSpanCount(int count) {
        spanCount = count;
        return this;
    }

    /** Files up to this size (KB) are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressKb = kb;
        return this;
    }

    /** Compress picked images. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** JPEG quality of compressed copies. */
    public PictureSelectionModel cropCompressQuality(int quality) {
        compressQuality = quality;
        return this;
    }

    /** Most items kept from one selection. */
    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    /** Offer the camera beside the gallery. */
    public PictureSelectionModel isCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /** {@link PictureConfig#SINGLE} or several. */
    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    /** Starts the camera or picker; its answer comes to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        boolean single = selectionMode == PictureConfig.SINGLE;
        PictureSelector.sCompress = compress;
        PictureSelector.sMinimumCompressKb = minimumCompressKb;
        PictureSelector.sCompressQuality = compressQuality;
        PictureSelector.sMaxSelectNum = single ? 1 : Math.max(1, maxSelectNum);

        Intent intent;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (camera) {
            intent = cameraIntent;
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (mimeType == PictureMimeType.ofImage()) {
                pick.setType("image/*");
            } else {
                pick.setType("*/*");
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
            if (showCamera) {
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
            } else {
                intent = pick;
            }
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("PictureSelector", "no app to pick with", e);
        }
    }
}
