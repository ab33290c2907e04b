/*
 * Hosts a Kerkee web view that loads the page URL passed in the arguments and wires it to native
 * code. In onViewCreated, init attaches the chrome client, page client, download listener,
 * long-press handler and the two JavaScript objects. setWebSettings then configures the view,
 * registers the bridge methods and starts the first load. While pages load, the inner clients hide
 * the loading dialog, update the toolbar title and carry a Referer header into the next
 * navigation. The host calls onBackPresseds to tell the page about the route change and either go
 * back in history or close the current activity.
 */
package com.altevia.stj_app.kerkee;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kercer.kerkee.browser.KCJSBridge;
import com.kercer.kerkee.webview.KCWebChromeClient;
import com.kercer.kerkee.webview.KCWebView;
import com.kercer.kerkee.webview.KCWebViewClient;
import com.altevia.lib_common.base.DataBindingFragment;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.WBH5FaceVerifySDK;
import com.altevia.stj_app.R;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.databinding.FragmentCommonKcwebviewBinding;
import com.altevia.stj_app.kerkee.api.KCRegistMgr;
import com.altevia.stj_app.kerkee.callbackJS.CallBackJSUtils;
import com.altevia.stj_app.kerkee.callbackJS.MemberCenterJavaScriptObject;
import com.altevia.stj_app.kerkee.callbackJS.MemberCenterAndroidJavaScriptObject;
import com.altevia.stj_app.kerkee.utils.WebViewOnLongClickListenerImpl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CommonKCWebViewFragment extends DataBindingFragment<FragmentCommonKcwebviewBinding> {


    private ToolbarHelper toolbarHelper;
    private KCJSBridge mJSBridge;
    private String mCurrentUrl;
    private Map<String, String> mExtraHeaders = new HashMap<>();
    private boolean mClearedHistory;
    /**
     * Last title reported by the page; stays null until onReceivedTitle runs.
     */
    private String mWebViewTitle;

    public String getWebViewTitle() {
        // Falls back to a fixed default name while no non-empty title has arrived.
        return TextUtils.isEmpty(mWebViewTitle)?"山桃街":mWebViewTitle;
    }

    public KCWebView getWebView() {
        return dataBind.webView;
    }
    /**
     * 初始化实例
     */
    public static CommonKCWebViewFragment newInstance(String url, ToolbarHelper toolbarHelper) {
        CommonKCWebViewFragment fragment = new CommonKCWebViewFragment();
        fragment.toolbarHelper = toolbarHelper;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_kcwebview;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners must be attached before setWebSettings starts loading, so the first page's
        // callbacks already reach these clients.
        init();//监听的设置
        setWebSettings();//基本的设置
    }
    /**
     * 设置webview的监听并添加js的交互
     */
    private void init() {
        // The dialog stays up until the progress callback reaches 100 or onPageFinished hides it.
        showLoadingDialog();
        dataBind.webView.setWebChromeClient(new KCProgressBarWebChromeClient());
        dataBind.webView.setWebViewClient(new KCWebPageLoadWebViewClient());
        dataBind.webView.setDownloadListener(new KCDownloadListener());
        dataBind.webView.setOnLongClickListener(new WebViewOnLongClickListenerImpl());
        //添加js的交互
        dataBind.webView.addJavascriptInterface(new MemberCenterJavaScriptObject(), "Native");
        dataBind.webView.addJavascriptInterface(new MemberCenterAndroidJavaScriptObject(), "Android");
    }

    /**
     * 配置webviewsettings
     */
    private void setWebSettings() {
        // Clears the cache files before any setting is applied or any URL is loaded, so the first
        // page is not served from earlier runs.
        KCHomeWebView.clearWebViewCache(dataBind.webView);
        WebSettings webSettings = dataBind.webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //单列布局适配
        webSettings.setAllowFileAccess(true);
        //支持运行js
        webSettings.setJavaScriptEnabled(true);//支持js
        //禁止保存密码
        webSettings.setSavePassword(false);
        //缓存设置
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        webSettings.setLoadsImagesAutomatically(true);
        //打开本地存储提供JS调用
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setGeolocationDatabasePath(getActivity().getFilesDir().getPath());//设置定位的数据库路径

        //不允许本地文件页面从任何来源获取资源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //硬件加速暂时不用
        try {
            // Calls setLayerType through reflection to force software rendering, and ignores any
            // failure; the page client later switches the view to hardware layers on every page
            // start and finish.
            View.class.getMethod("setLayerType", new Class[]{int.class, Paint.class}).invoke(dataBind.webView, new Object[]{View.LAYER_TYPE_SOFTWARE, new Paint()});
        } catch (Exception localException) {
        }
        //人脸识别的设置
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(dataBind.webView, getActivity().getApplicationContext());

        //注册js
        mJSBridge = new KCJSBridge();
        // 注册JS方法
        KCRegistMgr.registClass();
        // A missing "url" argument becomes an empty string instead of a null passed to loadUrlExt.
        String url = getArguments().getString("url") == null ? "" : getArguments().getString("url");
        dataBind.webView.loadUrlExt(url);
        //所有的设置完成后才开启调试模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KCWebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * 进行返回按键监听
     */

    public void onBackPresseds() {
        // Passes the previous history URL to the page's checkRoute function before navigating;
        // JSONObject.quote turns it into an escaped JavaScript string literal, and an empty
        // history gives "".
        CallBackJSUtils.callJS(dataBind.webView, "checkRoute(" + JSONObject.quote(myLastUrl()) + ")");
        if (dataBind.webView.canGoBack()) {
            dataBind.webView.goBack();
        } else {
            App.getInstance().currentActivity().finish();
        }
    }

    /**
     * 获取webView的上一个页面
     */
    private String myLastUrl() {
        WebBackForwardList mWebBackForwardList = dataBind.webView.copyBackForwardList();
        if (mWebBackForwardList != null && mWebBackForwardList.getSize() != 0) {
            WebHistoryItem item = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1);
            if (item != null) {
                return item.getUrl();
            }
        }
        return "";
    }

    /**
     * Hands each download URL to whatever activity handles ACTION_VIEW for it; if none exists, the
     * download is silently dropped.
     */
    private class KCDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * Uses load progress, title, geolocation and file-chooser events to drive the loading dialog,
     * the toolbar and the face-verification SDK.
     */
    private class KCProgressBarWebChromeClient extends KCWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Scales progress to the view width: with a width of 1080, progress 50 gives 540 and
            // keeps the dialog, while progress 100 gives 1080 and hides it; with a width of 0, any
            // progress matches and hides it.
            int max = view.getWidth();
            int pWidth = max * progress / 100;
            if (pWidth == max) {
                hideLoadingDialog();
            }
        }


        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
            Log.e("ee", "onGeolocationPermissionsHidePrompt");
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location only when the requesting origin has the same host as the start URL,
            // and the grant is not remembered (last argument false).
            callback.invoke(origin, TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(getArguments().getString("url", "")).getHost()), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Kept so getWebViewTitle can return it later; the toolbar is updated only when a
            // helper was supplied.
            mWebViewTitle = title;
            if (toolbarHelper != null)
                toolbarHelper.setTitle(mWebViewTitle);
        }

        //以下函数按系统版本分别处理,都在用户点击上传按钮后调用
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            // When the SDK does not take the request, a null value is delivered so the page's file
            // input is released rather than left waiting.
            if (!WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback, acceptType, getActivity())) valueCallback.onReceiveValue(null);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (!WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, getActivity())) uploadMsg.onReceiveValue(null);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            // The SDK's return value decides whether the WebView treats the chooser as handled.
            return WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, uploadMsg, getActivity(), fileChooserParams);
        }
    }

    /**
     * webview的监听可以拦截操作
     */
    private class KCWebPageLoadWebViewClient extends KCWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-http schemes return false so the WebView handles them itself; every http or
            // https link is reloaded here with the Referer saved from the last finished page.
            if (!url.startsWith("http")) {
                return false;
            }
            dataBind.webView.loadUrlExt(url, mExtraHeaders);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load, so pages with invalid certificates never
            // display.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            mCurrentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Clears history once, after the first page finishes, so back navigation cannot go
            // past that first page.
            if (!mClearedHistory) {
                mClearedHistory = true;
                view.clearHistory();
            }
            hideLoadingDialog();
            // Replaces the headers on each finish, so the next link carries only this page's
            // original URL as its Referer.
            mExtraHeaders.clear();
            String referer = view.getOriginalUrl();
            if (referer != null) {
                mExtraHeaders.put("Referer", referer);
            }
            //硬件加速
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
