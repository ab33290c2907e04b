/*
 * Stand-in for the kerkee hybrid framework (not served): the WebChromeClient its pages extend.
 */
package com.kercer.kerkee.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/** WebChromeClient base of the app's kerkee pages, declaring the old file chooser hook. */
public class KCWebChromeClient extends WebChromeClient {

    /**
     * A page's file input was clicked (old WebViews). By default nothing is picked: the callback is
     * answered with null so the page can ask again.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(null);
        }
    }
}
