/*
 * Lets a WebView page record a video through the camera. The settings method enables what the page
 * needs. The two record methods keep the page's file callback and start a front-camera capture.
 * The activity must pass its result to receiveH5FaceVerifyResult, which sends the video's Uri to
 * whichever callback is held and clears it. One shared instance holds the callbacks between the
 * request and the result.
 */
package com.altevia.lib_common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5人脸核身: 配置WebView, 把页面的录像请求交给相机, 再把录像交回页面
 */
public class WBH5FaceVerifySDK {
    /**
     * 录像的请求码
     */
    public static final int VIDEO_REQUEST = 0x11;

    private static WBH5FaceVerifySDK instance;
    /**
     * Callback for single-Uri requests, held from the request until the result arrives.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    public void setWebViewSettings(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * 页面请求录像时打开相机并返回true, 其他文件请求返回false
     */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        // False leaves any other file request to the caller's own handling.
        if (acceptType == null || !acceptType.startsWith("video")) {
            return false;
        }
        uploadMessage = uploadMsg;
        recordVideo(activity);
        return true;
    }

    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        // Only the first accepted type decides; an empty list counts as not video.
        if (acceptTypes == null || acceptTypes.length == 0 || acceptTypes[0] == null
                || !acceptTypes[0].startsWith("video")) {
            return false;
        }
        uploadMessages = filePathCallback;
        recordVideo(activity);
        return true;
    }

    private void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Extra asking the camera app for the front camera; the camera app may ignore it.
        intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
        activity.startActivityForResult(intent, VIDEO_REQUEST);
    }

    /**
     * 把录像结果交回页面; 不是录像请求的结果时返回false
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        // A cancelled capture or missing data still answers the page, with null.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (uploadMessages != null) {
            uploadMessages.onReceiveValue(result == null ? null : new Uri[]{result});
            // Cleared so a later result is not delivered to the same callback twice.
            uploadMessages = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        return true;
    }
}
