/*
 * Stand-in for the Baidu OCR SDK entry point. Its key check always refuses.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

/**
 * The OCR client. Without a licence no access token is ever granted.
 */
public class OCR {

    private static OCR sInstance;

    private OCR() {
    }

    /** Returns the shared client. */
    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    /**
     * Asks for an access token with an API key and a secret key. The keys are always refused:
     * the listener gets onError with {@link OCRError#KEY_EMPTY} or {@link OCRError#KEY_REFUSED}.
     */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk)) {
            listener.onError(new OCRError(OCRError.KEY_EMPTY, "OCR API key or secret key is empty"));
        } else {
            listener.onError(new OCRError(OCRError.KEY_REFUSED, "OCR key refused: no licence"));
        }
    }

    /** Returns the licence for the native camera scanner: null, as no key is ever granted. */
    public String getLicense() {
        return null;
    }
}
