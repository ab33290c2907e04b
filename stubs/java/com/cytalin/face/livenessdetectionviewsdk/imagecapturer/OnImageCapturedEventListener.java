/*
 * Stand-in for the cytalin capture SDK's callback, as ImageCaptureActivity implements it.
 */
package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import com.cytalin.face.livenessdetectorsdk.utilities.algorithms.DetectedRect;

/**
 * Receives an image captured by {@link CaptureImageFragment}.
 */
public interface OnImageCapturedEventListener {

    /**
     * @param image      JPEG bytes of the capture
     * @param idcardRect the card found in the frame, or null when none was found
     */
    void OnImageCaptured(byte[] image, DetectedRect idcardRect);
}
