/*
 * Stand-in for the Baidu OCR SDK's result callback.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Receives the answer of an OCR request.
 */
public interface OnResultListener<T> {

    /** Called with the result on success. */
    void onResult(T result);

    /** Called with the error on failure. */
    void onError(OCRError error);
}
