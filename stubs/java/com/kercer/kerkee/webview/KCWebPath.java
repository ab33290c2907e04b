/*
 * Stand-in for the kerkee hybrid framework (not served): the web root of a KCWebView.
 */
package com.kercer.kerkee.webview;

import java.io.File;

/** Where a KCWebView keeps its pages and cache: a real directory of the app. */
public class KCWebPath {

    private final File mRoot;

    public KCWebPath(File root) {
        mRoot = root;
        if (!mRoot.exists()) {
            mRoot.mkdirs();
        }
    }

    /** Absolute path of the web root (the app's files directory). */
    public String getRootPath() {
        return mRoot.getAbsolutePath();
    }
}
