/*
 * Stand-in for the kerkee hybrid framework (not served): the WebViewClient its pages extend.
 */
package com.kercer.kerkee.webview;

import android.webkit.WebViewClient;

/** WebViewClient base of the app's kerkee pages; the platform behaviour unchanged. */
public class KCWebViewClient extends WebViewClient {
}
