/*
 * Stand-in for the cytalin ID-card capture fragment: it takes camera frames through
 * onPreviewFrame, looks for a card and hands a JPEG (made by the app's ImageUtil) over.
 */
package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytalin.face.livenessdetectorsdk.datatype.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.utilities.algorithms.DetectedRect;
import com.cytalin.face.livenessdetectorsdk.utilities.utils.ImageUtil;

/**
 * Camera screen for one ID-card side. The device camera is played by calling
 * {@link #onPreviewFrame(byte[], int, int)}; the first frame delivered after
 * {@link #setArgs(Context, OnImageCapturedEventListener)} is captured once.
 */
public class CaptureImageFragment extends Fragment {

    public static final String TAG = CaptureImageFragment.class.getSimpleName();

    /** Argument key of the capture mode: 0 the front (portrait) side, 1 the back side. */
    public static final String ARG_MODE = "capture_mode";

    /** Luma difference from the frame border that marks a pixel as part of the card. */
    private static final int CARD_LUMA_DIFF = 40;
    private static final int JPEG_QUALITY = 90;

    private AccessInfo mAccessInfo;
    private OnImageCapturedEventListener mListener;
    private boolean mCaptured;

    /** Creates a fragment for the given access information and mode (0 front, 1 back). */
    public static CaptureImageFragment newInstance(AccessInfo accessInfo, int mode) {
        CaptureImageFragment fragment = new CaptureImageFragment();
        fragment.mAccessInfo = accessInfo;
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the listener that receives the capture.
     *
     * @param context the host screen (the camera needs nothing from it here)
     */
    public void setArgs(Context context, OnImageCapturedEventListener listener) {
        mListener = listener;
    }

    /** Returns the capture mode from the arguments: 0 front (the default), 1 back. */
    public int getMode() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(ARG_MODE, 0);
    }

    /** Returns the access information given to newInstance, or the shared one. */
    public AccessInfo getAccessInfo() {
        return mAccessInfo != null ? mAccessInfo : AccessInfo.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        // The card guide: an ID-card shaped outline in the middle of the preview.
        View guide = new View(context);
        GradientDrawable outline = new GradientDrawable();
        outline.setStroke((int) (2 * density), Color.WHITE);
        outline.setCornerRadius(8 * density);
        guide.setBackground(outline);
        root.addView(guide, new FrameLayout.LayoutParams(
                (int) (300 * density), (int) (190 * density), Gravity.CENTER));

        TextView hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setText(getMode() == 0 ? "请将身份证人像面放入框内" : "请将身份证国徽面放入框内");
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        hintParams.bottomMargin = (int) (48 * density);
        root.addView(hint, hintParams);
        return root;
    }

    /**
     * Takes one camera preview frame in NV21. The first frame after setArgs is captured: the card
     * is searched for, the card region (or the whole frame when none is found) is made into a JPEG
     * and handed to the listener with the card rectangle (null when none). Later frames are
     * ignored.
     *
     * @return true when this frame was captured and delivered
     */
    public boolean onPreviewFrame(byte[] nv21, int width, int height) {
        if (mCaptured || mListener == null || nv21 == null || width <= 0 || height <= 0
                || nv21.length < width * height * 3 / 2) {
            return false;
        }
        DetectedRect rect = detectCard(nv21, width, height);
        int[] argb = nv21ToArgb(nv21, width, height);
        byte[] jpeg;
        if (rect == null) {
            jpeg = ImageUtil.convertARGBDataToJpegByteArray(argb, width, height, JPEG_QUALITY);
        } else {
            jpeg = ImageUtil.convertARGBDataToJpegByteArray(crop(argb, width, rect),
                    rect.width(), rect.height(), JPEG_QUALITY);
        }
        if (jpeg == null) {
            return false;
        }
        mCaptured = true;
        mListener.OnImageCaptured(jpeg, rect);
        return true;
    }

    /**
     * Finds the card as the bounding box of the rows and columns where at least an eighth of the
     * pixels differ in luma from the frame border by more than {@link #CARD_LUMA_DIFF}. It counts
     * as a card when it spans at least a quarter of the frame each way and its width / height lies
     * between 1.2 and 2.2 (an ID card is about 1.58).
     */
    static DetectedRect detectCard(byte[] nv21, int width, int height) {
        long sum = 0;
        int count = 0;
        for (int x = 0; x < width; x++) {
            sum += (nv21[x] & 0xff) + (nv21[(height - 1) * width + x] & 0xff);
            count += 2;
        }
        for (int y = 0; y < height; y++) {
            sum += (nv21[y * width] & 0xff) + (nv21[y * width + width - 1] & 0xff);
            count += 2;
        }
        int background = (int) (sum / count);

        int[] rowHits = new int[height];
        int[] colHits = new int[width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Math.abs((nv21[y * width + x] & 0xff) - background) > CARD_LUMA_DIFF) {
                    rowHits[y]++;
                    colHits[x]++;
                }
            }
        }
        int top = first(rowHits, width / 8);
        int left = first(colHits, height / 8);
        if (top < 0 || left < 0) {
            return null;
        }
        int bottom = last(rowHits, width / 8) + 1;
        int right = last(colHits, height / 8) + 1;
        int w = right - left;
        int h = bottom - top;
        if (w < width / 4 || h < height / 4) {
            return null;
        }
        float ratio = w / (float) h;
        if (ratio < 1.2f || ratio > 2.2f) {
            return null;
        }
        return new DetectedRect(left, top, right, bottom);
    }

    private static int first(int[] hits, int min) {
        for (int i = 0; i < hits.length; i++) {
            if (hits[i] >= Math.max(1, min)) {
                return i;
            }
        }
        return -1;
    }

    private static int last(int[] hits, int min) {
        for (int i = hits.length - 1; i >= 0; i--) {
            if (hits[i] >= Math.max(1, min)) {
                return i;
            }
        }
        return -1;
    }

    /** Converts an NV21 frame (Y plane, then interleaved V/U at quarter size) to ARGB pixels. */
    static int[] nv21ToArgb(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xff;
                int uvIndex = uvRow + (x & ~1);
                int v = uvIndex < nv21.length ? (nv21[uvIndex] & 0xff) - 128 : 0;
                int u = uvIndex + 1 < nv21.length ? (nv21[uvIndex + 1] & 0xff) - 128 : 0;
                int r = clamp(luma + (int) (1.402f * v));
                int g = clamp(luma - (int) (0.344f * u + 0.714f * v));
                int b = clamp(luma + (int) (1.772f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    private static int[] crop(int[] argb, int width, DetectedRect rect) {
        int[] out = new int[rect.width() * rect.height()];
        for (int y = 0; y < rect.height(); y++) {
            System.arraycopy(argb, (rect.top + y) * width + rect.left, out, y * rect.width(),
                    rect.width());
        }
        return out;
    }
}
