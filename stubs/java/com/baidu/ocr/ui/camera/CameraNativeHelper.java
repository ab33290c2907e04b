/*
 * Stand-in for the Baidu OCR native card-scanner loader. Its licence check always refuses.
 */
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.text.TextUtils;

/**
 * Loads the native card scanner used for automatic capture. The licence is always refused, so
 * the scanner never starts and the camera works in manual mode.
 */
public final class CameraNativeHelper {

    /** Told why the native scanner could not start. */
    public interface CameraNativeInitCallback {
        /**
         * @param errorCode one of the CameraView.NATIVE_* codes
         */
        void onError(int errorCode, Throwable e);
    }

    private CameraNativeHelper() {
    }

    /**
     * Starts the native scanner with the OCR licence. Always refused: the callback gets
     * {@link CameraView#NATIVE_AUTH_FAIL}.
     */
    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        if (callback == null) {
            return;
        }
        String reason = TextUtils.isEmpty(license) ? "no OCR licence" : "OCR licence refused";
        callback.onError(CameraView.NATIVE_AUTH_FAIL, new IllegalStateException(reason));
    }

    /** Returns whether the native scanner is running: never, as its licence is refused. */
    public static boolean isInitialized() {
        return false;
    }

    /** Stops the native scanner; there is nothing to stop since it never starts. */
    public static void release() {
    }
}
