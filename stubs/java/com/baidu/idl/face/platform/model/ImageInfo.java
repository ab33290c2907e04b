/*
 * Stand-in for the Baidu face SDK's captured-image holder.
 */
package com.baidu.idl.face.platform.model;

/**
 * One image captured during liveness detection, as base64.
 */
public class ImageInfo {

    private final String base64;

    public ImageInfo(String base64) {
        this.base64 = base64;
    }

    /** Returns the image as base64. */
    public String getBase64() {
        return base64;
    }
}
