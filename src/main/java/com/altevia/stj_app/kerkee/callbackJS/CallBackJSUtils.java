/*
 * Sends JavaScript strings to a KCWebView through KCJSBridge.callJS, and keeps one lazily created
 * shared instance that init returns on every call.
 */
package com.altevia.stj_app.kerkee.callbackJS;

import com.kercer.kerkee.browser.KCJSBridge;
import com.kercer.kerkee.webview.KCWebView;

public class CallBackJSUtils {

    private static CallBackJSUtils mCallBackJSUtils;

    public static CallBackJSUtils init() {
        if (mCallBackJSUtils == null) {
            return mCallBackJSUtils = new CallBackJSUtils();
        } else {
            return mCallBackJSUtils;
        }
    }

    public static void callJS(KCWebView aKCWebView, String jsstrng) {
        KCJSBridge.callJS(aKCWebView, jsstrng);
    }
}
