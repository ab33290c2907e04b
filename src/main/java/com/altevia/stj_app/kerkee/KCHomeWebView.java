/*
 * Deletes the web view's cached data, both through the WebView API and by removing its cache
 * folders on disk.
 */
package com.altevia.stj_app.kerkee;

import android.util.Log;

import com.kercer.kerkee.webview.KCWebView;

import java.io.File;

public class KCHomeWebView {


    /**
     * 清除webview所有缓存文件
     */
    public static void clearWebViewCache(KCWebView webView) {
        // A null view is ignored and nothing is deleted.
        if(webView==null){
            return;
        }
        webView.clearCache(true);
        // Strips "/files" from the view's root path to reach the app data folder: for example,
        // ".../pkg/files" becomes ".../pkg/app_webview" here and ".../pkg/cache" below; replace
        // removes every "/files" in the path, not only the last one.
        File appCacheDir = new File(webView.getWebPath().getRootPath().replace("/files", "") + "/app_webview");
        Log.e("clearWebViewCache", "appCacheDir path=" + appCacheDir.getAbsolutePath());
        File webviewCacheDir = new File(webView.getWebPath().getRootPath().replace("/files", "") + "/cache");
        Log.e("clearWebViewCache", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     *
     * @param file 清除的路径
     */
    public static void deleteFile(File file) {
        Log.i("clearWebViewCache", "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e("clearWebViewCache", "delete file no exists " + file.getAbsolutePath());
        }
    }
}
