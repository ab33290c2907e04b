/*
 * Stand-in for PictureSelector (not served): the media kinds this app asks for.
 */
package com.luck.picture.lib.config;

/** Media kinds the selector can open with. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Images and videos. */
    public static int ofAll() {
        return 0;
    }

    /** Images only. */
    public static int ofImage() {
        return 1;
    }
}
