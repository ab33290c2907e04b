/*
 * Stand-in for the Baidu face SDK manager. Its licence check always refuses.
 */
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the face detection settings and starts the SDK, which needs a licence that is never
 * granted.
 */
public class FaceSDKManager {

    /** The licence file is not among the app's assets. */
    public static final int ERROR_LICENSE_FILE_MISSING = 1;
    /** The licence was refused. */
    public static final int ERROR_LICENSE_REFUSED = 2;

    private static FaceSDKManager sInstance;

    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    /** Returns the shared manager. */
    public static synchronized FaceSDKManager getInstance() {
        if (sInstance == null) {
            sInstance = new FaceSDKManager();
        }
        return sInstance;
    }

    /**
     * Starts the SDK with a licence id and a licence file from the assets. Always refused: the
     * callback gets initFailure with {@link #ERROR_LICENSE_FILE_MISSING} when the asset is absent,
     * else {@link #ERROR_LICENSE_REFUSED}.
     */
    public void initialize(Context context, String licenseId, String licenseFileName,
                           IInitCallback callback) {
        if (callback == null) {
            return;
        }
        if (!assetExists(context, licenseFileName)) {
            callback.initFailure(ERROR_LICENSE_FILE_MISSING,
                    "face licence file not found: " + licenseFileName);
        } else {
            callback.initFailure(ERROR_LICENSE_REFUSED, "face licence refused: " + licenseId);
        }
    }

    private static boolean assetExists(Context context, String name) {
        if (context == null || name == null) {
            return false;
        }
        try {
            InputStream in = context.getAssets().open(name);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Returns the current settings (defaults until set). */
    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    /** Replaces the settings; null restores the defaults. */
    public void setFaceConfig(FaceConfig config) {
        faceConfig = config == null ? new FaceConfig() : config;
    }
}
