/*
 * Stand-in for PictureSelector (not served): the constants this app uses.
 */
package com.luck.picture.lib.config;

/** Request code, selection modes and the result extra of the picture selector. */
public final class PictureConfig {

    /** Request code the app starts the selector with and checks in onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;
    /** Pick one item. */
    public static final int SINGLE = 1;
    /** Result extra that may carry the picked file's path (a String). */
    public static final String EXTRA_MEDIA_PATH = "picture_media_path";

    private PictureConfig() {
    }
}
