/*
 * Stand-in for the cytalin SDK's detected-region type (the card rectangle found in a camera frame).
 */
package com.cytalin.face.livenessdetectorsdk.utilities.algorithms;

/**
 * A rectangle found in a camera frame, in frame pixels; right and bottom are exclusive.
 */
public class DetectedRect {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public DetectedRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** Width in pixels. */
    public int width() {
        return right - left;
    }

    /** Height in pixels. */
    public int height() {
        return bottom - top;
    }

    @Override
    public String toString() {
        return "DetectedRect(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
