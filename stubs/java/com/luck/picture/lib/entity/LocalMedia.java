/*
 * Stand-in for PictureSelector (not served): one picked item.
 */
package com.luck.picture.lib.entity;

/** A picked file: its path and the path of its compressed copy (the same file if not compressed). */
public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
