/*
 * Hosts an H5 loan page in a KCWebView set up with a JS bridge, face-verification hooks and file
 * choosing. Callers write the URL, title, toolbar flag and close-notification flag into static
 * fields through start or startWithTitle, and initToolbar reads them when it builds the WebView.
 * onDestroy resets those fields and, if asked, posts a LargeLoanEntity on EventBus. Back and
 * finish are routed to the page's goBackClick, to WebView history, or to closing the screen,
 * depending on Userutils flags. Picked images come back through onActivityResult, are
 * base64-encoded off the main thread and passed to a JS callback.
 */
package com.altevia.stj_app.views.quota;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.util.BitmapUtils;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.WBH5FaceVerifySDK;
import com.altevia.stj_app.R;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.databinding.CommonWebviewBinding;
import com.altevia.stj_app.kerkee.api.KCRegistMgr;
import com.altevia.stj_app.kerkee.callbackJS.CallBackJSUtils;
import com.altevia.stj_app.kerkee.utils.DeviceUtils;
import com.altevia.stj_app.kerkee.utils.Userutils;
import com.altevia.stj_app.modes.quota.LargeLoanEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LargeLoanWebViewAvtivity extends DataBindActivity<CommonWebviewBinding> {
    /**
     * Start URL; it also limits geolocation grants to its host, and onDestroy sets it to null.
     */
    private static String url;
    private static boolean notifyLoanOnClose;
    /**
     * Lets other code see whether the last launched page is gone: false on start, true once
     * onDestroy runs.
     */
    public static boolean pageClosed;
    private static String toolbarTitle="";
    /**
     * Both are reset in onDestroy, so a later plain start hides the toolbar and uses the default
     * title.
     */
    private static boolean showToolbar=false;

    private KCWebView webView;
    /**
     * The first onPageFinished clears history, so back never returns to a page before the start
     * URL.
     */
    private boolean firstPageLoaded;
    private KCJSBridge jsBridge;
    /**
     * Rebuilt on every page finish, with the page's original URL as Referer.
     */
    private Map<String, String> headers = new HashMap<>();
    private String currentUrl;
    ToolbarHelper toolbarHelper;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_webview;
    }

    public static void setShowToolbar(boolean showToolbar) {
        LargeLoanWebViewAvtivity.showToolbar = showToolbar;
    }

    /**
     * The static fields must be written before startActivity, because the new instance reads them
     * while it initialises.
     */
    public static  void start(Activity activity, String url, boolean notifyLoanOnClose) {
        LargeLoanWebViewAvtivity.pageClosed = false;
        LargeLoanWebViewAvtivity.url = url;
        LargeLoanWebViewAvtivity.notifyLoanOnClose = notifyLoanOnClose;
        activity.startActivity(new Intent().setClass(activity.getApplicationContext(),LargeLoanWebViewAvtivity.class));
    }

    public static  void startWithTitle(Activity activity, String url, boolean notifyLoanOnClose, String title) {
        setShowToolbar(true);
        // title must be non-null; an empty title keeps whatever toolbarTitle already holds, which
        // is "" after a previous instance was destroyed.
        if(!title.equals("")) {
            LargeLoanWebViewAvtivity.toolbarTitle = title;
        }
        start(activity,url,notifyLoanOnClose);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }



    //=====================UI逻辑处理=======================

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper=toolbarHelper;
        // Published through Userutils static fields so code outside this class can reach the
        // toolbar and finish button while the page is open.
        Userutils.navToolBar = toolbarHelper;
        Userutils.tvFinish = dataBind.finishButton;
        toolbarHelper.setTitleTxtSize(CommonUtils.Dp2Px(LargeLoanWebViewAvtivity.this, 150));
        if(!showToolbar)
            toolbarHelper.getToolbar().setVisibility(View.GONE);
        // A fixed title from startWithTitle wins; otherwise a default shows until onReceivedTitle
        // replaces it.
        toolbarHelper.setTitle(toolbarTitle.equals("")?"山桃街":toolbarTitle);
        toolbarHelper.getToolbar().setNavigationOnClickListener(v -> onBackPressed());
        // Called from here so toolbarHelper is set before initWebView reads the toolbar's
        // visibility.
        initWebView();
    }

    public void initWebView() {
        // The finish button shows exactly when the toolbar does.
        dataBind.finishButton.setVisibility(toolbarHelper.getToolbar().getVisibility());
        dataBind.finishButton.setOnClickListener((v)->{
            // When closeEventType is "H5", the page decides how to close through its goBackClick
            // function; otherwise the screen finishes.
            if (TextUtils.equals(Userutils.closeEventType, "H5")) {
                webView.loadUrl("javascript:goBackClick('')");
            }else {
                if (shouldInterceptClose())  return;
                finish();
            }
        });

        // Hidden again by each onPageFinished.
        showLoadingDialog();

        // Built in code and placed in webContainer so releaseWebView can detach and destroy it.
        webView = new KCWebView(getApplicationContext());

        dataBind.webContainer.removeAllViews();
        dataBind.webContainer.addView(webView);


        webView.setWebChromeClient(
                new H5ChromeClient(dataBind.progressBar));
        webView.setWebViewClient(new H5WebViewClient());
        webView.setDownloadListener(
                new ExternalDownloadListener());
        WebSettings settings = webView.getSettings();

        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        String dir = getFilesDir().getPath();

        settings.setGeolocationDatabasePath(dir);

        //不允许对UNiveral Access
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }else {
            Method m = null;
            try {
                // The pre-Jelly Bean path looks the setter up by reflection; if it is absent or
                // fails, the stack trace is printed and setup continues.
                m = settings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[] {boolean.class });
                if (m != null ) {
                    m.invoke(settings, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // 通过反射设置软件绘制层
        try {
            // The software layer lasts only until loading begins, because onPageStarted and
            // onPageFinished switch to a hardware layer; any failure here is ignored.
            Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
            method.invoke(webView, View.LAYER_TYPE_SOFTWARE, new Paint());
        } catch (Exception e) {}
        jsBridge =  new KCJSBridge();
        KCRegistMgr.registClass();

        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView, getApplicationContext());

        // Loaded last, after the clients, settings and bridge are in place.
        webView.loadUrlExt(url);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.setWebContentsDebuggingEnabled(true); // for APIs lower than 19, can't debug web contents.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pageClosed turns true and the statics return to their defaults before the optional event
        // is posted.
        pageClosed = true;
        releaseWebView();
        url = null;
        showToolbar = false;
        toolbarTitle = "";
        if (notifyLoanOnClose) {
            EventBus.getDefault().post(new LargeLoanEntity());
        }
        // Reset so the next page starts with the native close behaviour.
        Userutils.closeEventType = "";
    }

    private void releaseWebView()
    {
        // The WebView is detached before destroy and then set to null, so a second release, as
        // when onBackPressed finishes and onDestroy follows, does nothing to it.
        dataBind.webContainer.removeAllViews();
        if (webView != null) webView.destroy();
        webView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Face-verification results are consumed first; only other results reach the image picker
        // branch.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) return;
        if(resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            Userutils.showLoadingDialog();
            // Each picked image is read from its compressed path and turned into base64 on the io
            // scheduler. The result goes to the JS callback on the main thread, one call per
            // image, so three images give three callback calls.
            Observable.fromIterable(selectList)
                    .map((LocalMedia media) -> {
                        return BitmapUtils.compressBitmapWithBase64(BitmapUtils.pathToBitmap(media.getCompressPath()), 300);
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe( (String str) -> {
                                //回调JS  回调接受图片的接口 data:图片的base64
                                CallBackJSUtils.callJS(webView,DeviceUtils.Colbak_ViewName+"(\""+str+"\")");
                            }
                    );
        }
    }

    @Override
    public void onBackPressed() {
        // When ISGOTOHOME is set, back closes the stored loan activity and the current activity,
        // then clears the flag instead of navigating.
        if (Userutils.ISGOTOHOME) {
            if (Userutils.loanActivity != null && Userutils.loanActivity.get() != null) {
                Userutils.loanActivity.get().finish();
                Userutils.loanActivity = null;
            }
            App.getInstance().currentActivity().finish();
            Userutils.ISGOTOHOME = false;
            return;
        }
        if (TextUtils.equals(Userutils.closeEventType, "H5")) {
            webView.loadUrl("javascript:goBackClick('')");
        }else {
            if (shouldInterceptClose())  return;
            // The page is told the URL it is about to return to before the WebView moves back; on
            // the first page that URL is "".
            CallBackJSUtils.callJS(webView,"checkRoute("+JSONObject.quote(getPreviousUrl())+")");
            if (webView.canGoBack()) {
                webView.goBack();
            }else {
                finish();
                releaseWebView();
            }
        }
    }

    private String getPreviousUrl() {
        try {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList == null || webBackForwardList.getSize() == 0)  return "";

            // currentIndex - 1 is -1 on the first entry; a null item or any exception gives "".
            WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);

            if (item != null ) return item.getUrl();
        }catch (Exception e){

        }
        return "";
    }

    private boolean shouldInterceptClose() {
        return false;
    }

    private class H5WebViewClient extends KCWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every non-empty URL is loaded in this same WebView, keeping navigation inside the
            // screen.
            if (view != null && !TextUtils.isEmpty(url)) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Tracks the URL of the latest history entry.
            currentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (!firstPageLoaded) {
                firstPageLoaded = true;
                view.clearHistory();
            }
            // Runs on every page finish, matching the single showLoadingDialog call in
            // initWebView.
            hideLoadingDialog();

            headers.clear();
            String referer = view.getOriginalUrl();

            if (referer != null) {
                headers.put("Referer", referer);
            }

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

    private class H5ChromeClient extends KCWebChromeClient {

        private final Pattern titlePattern = Pattern.compile("^([^ _-]*)");
        private View progressBar;

        public H5ChromeClient(View progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                // Bar width scales with progress: 40 on a 1080 px WebView gives 432 px. At 100 the
                // product divides exactly to the full width, so the posted reset shrinks the bar
                // back to 0.
                int width = newProgress * webView.getWidth() / 100;
                progressBar.getLayoutParams().width = width;
                progressBar.requestLayout();
                if (width == webView.getWidth()) {
                    webView.post(() -> {
                        progressBar.getLayoutParams().width = 0;
                        progressBar.requestLayout();
                    });
                }
            }
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() //隐藏地理位置授权提示
        {
            super.onGeolocationPermissionsHidePrompt();
            Log.e("ee", "onGeolocationPermissionsHidePrompt");
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback)
        {
            // Geolocation is granted, without being remembered, only when the requesting origin's
            // host equals the start URL's host; a null url means denial.
            callback.invoke(origin, url != null && TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(url).getHost()), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

            // A fixed title from startWithTitle overrides every page title.
            toolbarHelper.setTitle(toolbarTitle.equals("")?title:toolbarTitle);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // When the face SDK does not take the request, null is passed so the page's pending
            // chooser is released with no file.
            if (!WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, LargeLoanWebViewAvtivity.this)) uploadMsg.onReceiveValue(null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (!WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, LargeLoanWebViewAvtivity.this)) uploadMsg.onReceiveValue(null);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, LargeLoanWebViewAvtivity.this, fileChooserParams)) return true;
            return false;
        }
    }



    class ExternalDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are handed to any app that views the URL; with none installed, nothing
            // happens.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }

    }

}
