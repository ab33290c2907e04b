/*
 * Receives console output and writes every level's text to the error log under one tag, ignoring
 * the web view argument.
 */
package com.altevia.stj_app.kerkee;

import android.util.Log;

import com.kercer.kerkee.webview.KCWebView;

public class ConsoleLogJava {
    public ConsoleLogJava() {

    }
    public void log(KCWebView kcWebView,String content) {
        Log.e("contetn", content);
    }
    public void debug(KCWebView kcWebView,String content) {
        Log.e("contetn", content);
    }
    public void info(KCWebView kcWebView,String content) {
        Log.e("contetn", content);
    }
    public void warn(KCWebView kcWebView,String content) {
        Log.e("contetn", content);
    }
    public void error(KCWebView kcWebView,String content) {
        Log.e("contetn", content);
    }
}
