/*
 * Stand-in for the Baidu OCR SDK's error type.
 */
package com.baidu.ocr.sdk.exception;

/**
 * An OCR failure with a code and a message.
 */
public class OCRError extends Exception {

    /** The API key or secret key is empty. */
    public static final int KEY_EMPTY = 1;
    /** The keys were refused: no OCR licence is available. */
    public static final int KEY_REFUSED = 2;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /** Returns the error code. */
    public int getErrorCode() {
        return errorCode;
    }
}
