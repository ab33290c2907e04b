/*
 * Stand-in for the Baidu OCR camera preview view and its native-scanner status codes.
 */
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The camera preview area with an ID-card guide frame. {@link #takePicture()} grabs what it shows.
 */
public class CameraView extends FrameLayout {

    /** The native scanner library could not be loaded. */
    public static final int NATIVE_SOLOAD_FAIL = 10;
    /** The native scanner's licence was refused. */
    public static final int NATIVE_AUTH_FAIL = 11;
    /** The native scanner failed to start. */
    public static final int NATIVE_INIT_FAIL = 12;

    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 404;

    public CameraView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.DKGRAY);
        View guide = new View(context);
        GradientDrawable outline = new GradientDrawable();
        outline.setStroke((int) (2 * density), Color.WHITE);
        outline.setCornerRadius(8 * density);
        guide.setBackground(outline);
        addView(guide, new LayoutParams((int) (300 * density), (int) (190 * density), Gravity.CENTER));
    }

    /**
     * Takes a picture of the preview: a bitmap of the view's size (640x404 before layout) with
     * the view drawn into it.
     */
    public Bitmap takePicture() {
        int w = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
        int h = getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        draw(canvas);
        return bitmap;
    }
}
