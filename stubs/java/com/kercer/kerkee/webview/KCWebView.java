/*
 * Stand-in for the kerkee hybrid framework's web view (kerkee is not served on any registry):
 * a WebView with the members this app calls.
 */
package com.kercer.kerkee.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.kercer.kerkee.browser.KCJSBridge;

import java.io.File;
import java.util.Map;

/**
 * A WebView that keeps its pages under {@link #getWebPath()} and exposes the kerkee bridge to page
 * JavaScript as {@link KCJSBridge#JS_OBJECT_NAME}.
 */
public class KCWebView extends WebView {

    private KCWebPath mWebPath;

    public KCWebView(Context context) {
        super(context);
        init();
    }

    public KCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        File root = getContext().getFilesDir();
        mWebPath = new KCWebPath(root);
        addJavascriptInterface(new KCJSBridge.PageInterface(this), KCJSBridge.JS_OBJECT_NAME);
    }

    /** The folder this view keeps its pages and cache in. */
    public KCWebPath getWebPath() {
        return mWebPath;
    }

    /**
     * Loads an address; one without a scheme names a page under the web root. An empty one opens a
     * blank page.
     */
    public void loadUrlExt(String url) {
        loadUrlExt(url, null);
    }

    /** Loads an address (resolved as {@link #loadUrlExt(String)}) with extra HTTP headers. */
    public void loadUrlExt(String url, Map<String, String> headers) {
        String target = resolve(url);
        if (headers == null || headers.isEmpty()) {
            loadUrl(target);
        } else {
            loadUrl(target, headers);
        }
    }

    private String resolve(String url) {
        if (TextUtils.isEmpty(url)) {
            return "about:blank";
        }
        if (Uri.parse(url).getScheme() != null) {
            return url;
        }
        String path = url.startsWith("/") ? url.substring(1) : url;
        return Uri.fromFile(new File(mWebPath.getRootPath(), path)).toString();
    }
}
