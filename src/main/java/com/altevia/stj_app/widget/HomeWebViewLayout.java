/*
 * Hosts a home page in a KCWebView inside the layout's web view container and sends navigation
 * away from that page to CommonWebViewActivity. init builds and configures the web view and its JS
 * bridge. loadUrlExt then records the home URL and loads it, and that stored URL is what the page
 * clients compare against. A URL other than the home URL opens in CommonWebViewActivity, whether a
 * link leads there or a page load finishes there while isyi is still true, and the flag is then
 * cleared; loads of the home URL stay in place. Downloads are handed to an external app.
 */
package com.altevia.stj_app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kercer.kerkee.browser.KCJSBridge;
import com.kercer.kerkee.webview.KCWebChromeClient;
import com.kercer.kerkee.webview.KCWebView;
import com.kercer.kerkee.webview.KCWebViewClient;
import com.altevia.lib_common.base.BaseStatusLayout;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.HomeWebViewLayoutBinding;
import com.altevia.stj_app.kerkee.api.KCRegistMgr;
import com.altevia.stj_app.views.CommonWebViewActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HomeWebViewLayout extends BaseStatusLayout<HomeWebViewLayoutBinding> {
    /**
     * Sent with in-place loads of the home URL. Nothing here adds entries, so those loads carry no
     * extra headers.
     */
    private Map<String, String> mExtraHeaders = new HashMap<String, String>();
    private String mCurrentUrl;
    private KCWebView mKCWebView;
    private KCJSBridge mJSBridge;


    public KCWebView getmKCWebView() {
        return mKCWebView;
    }

    /**
     * Passing null also empties the container and detaches the displayed web view.
     */
    public void setmKCWebView(KCWebView mKCWebView) {
        this.mKCWebView = mKCWebView;
        if (mKCWebView == null) {
            dataBind.webViewContainer.removeAllViews();
        }
    }

    private boolean mClearedHistory;

    public HomeWebViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeWebViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWebViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_home_webview;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        //添加webview进行容器
        mKCWebView = new KCWebView(mContext.getApplicationContext());
        // The screen metrics are read once here. The touch listener uses the width from this copy,
        // so it does not follow later size changes.
        final DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mKCWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press decides. With a width of 1080, a press at x 30 or x 1040 lets the
                // parent intercept the gesture, while x 500 keeps it in the web view until the
                // next press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();//获取每次点击屏幕时的x坐标
                    if (x > 0 && x < 50 || x > dm.widthPixels - 50 && x < dm.widthPixels) {//判断坐标是否在屏幕两侧各50像素的边缘内
                        mKCWebView.requestDisallowInterceptTouchEvent(false);//允许父视图消耗滑动事件
                    } else {
                        mKCWebView.requestDisallowInterceptTouchEvent(true);//不让父视图消耗滑动事件
                    }
                }
                // Returning false leaves the event to the web view's own handling.
                return false;
            }
        });
        mKCWebView.setWebChromeClient(new KCProgressBarWebChromeClient());
        mKCWebView.setWebViewClient(new KCWebPageLoadWebViewClient());
        mKCWebView.setDownloadListener(new KCDownloadListener());

        // Important:  set web view setting.
        mKCWebView.getSettings().setDomStorageEnabled(true);//增加H5本地存储能力

        // Before JellyBean the setter is not available at compile time, so it is looked up by
        // reflection. Lookup or invoke failures are only printed, and the setting then stays at
        // its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        mKCWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    } else {
        try {
            Class<?> clazz = mKCWebView.getSettings().getClass();
            Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (method != null) {
                method.invoke(mKCWebView.getSettings(), false);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


        mKCWebView.getSettings().setAllowFileAccess(true);
        mKCWebView.getSettings().setJavaScriptEnabled(true);
        // From Lollipop, HTTP content is never loaded inside an HTTPS page.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mKCWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //设置背景全透明
        mKCWebView.setBackgroundColor(16777216);
        // Starts the web view on a software layer through reflection and ignores any failure; the
        // page clients switch it to a hardware layer once a page starts loading.
        try {
            View.class.getMethod("setLayerType", int.class,
                    Paint.class).invoke(mKCWebView, View.LAYER_TYPE_SOFTWARE, new Paint());
        } catch (Exception localException) {
        }

        //create java script bridge object.
        mJSBridge = new KCJSBridge();

        // bridge for regist Java api.
        KCRegistMgr.registClass();

        // Clearing first keeps a repeated init from stacking a second web view in the container.
        dataBind.webViewContainer.removeAllViews();
        dataBind.webViewContainer.addView(mKCWebView);
    }

    /**
     * True until a URL other than the home URL has been handed to CommonWebViewActivity. It gates
     * only the check in onPageFinished, since link clicks redirect regardless of it. setIsyi lets
     * the host set it again.
     */
    private boolean isyi = true;
    public void setIsyi(boolean isyi) {
        this.isyi = isyi;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On each draw, passes the canvas width and height to CommonUtils.setLayoutParams for the
        // web view.
        CommonUtils.setLayoutParams(mKCWebView, canvas.getWidth(), canvas.getHeight());
    }

    //下载链接交给外部应用打开
    class KCDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // Lets whichever app handles ACTION_VIEW for this URL take the download. NEW_TASK is
            // added so the start does not depend on the context being an Activity.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app can handle the URL, the exception is swallowed and nothing happens.
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }

    }

    private class KCWebPageLoadWebViewClient extends KCWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL other than the home URL opens in CommonWebViewActivity instead of here.
            // mContext must be an Activity for this cast.
            if (!url.equals(loadUrlExt)) {
                isyi = false;
                CommonWebViewActivity.start((Activity) mContext, "", url);
                CommonWebViewActivity.setFromHomePage(true);
                return true;
            }
            // The home URL is loaded again in place with mExtraHeaders and recorded as
            // mCurrentUrl. Both branches return true, so the WebView never loads a URL on its own.
            view.loadUrl(url, mExtraHeaders);
            mCurrentUrl = url;
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling means a page with any SSL error is not loaded.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (mKCWebView != null) {
                // Handles a first load that ended on a URL other than the home URL. That URL moves
                // to CommonWebViewActivity, isyi is cleared so this happens only once, and the
                // home URL is loaded again here.
                if (!url.equals(loadUrlExt) && isyi) {
                    isyi = false;
                    CommonWebViewActivity.start((Activity) mContext, "", url);
                    CommonWebViewActivity.setFromHomePage(true);
                    mKCWebView.loadUrlExt(loadUrlExt);
                }
            }


            // Pages start and finish on a hardware layer, replacing the software layer set in
            // init.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }


        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webResourceRequest.isForMainFrame();
            }
        }
    }

    //for progress bar changes action for WebVIew.
    private class KCProgressBarWebChromeClient extends KCWebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {


        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    }


    /**
     * Null until loadUrlExt runs. The clients call url.equals on it, and equals(null) is false, so
     * before then every URL counts as one other than the home URL.
     */
    private String loadUrlExt;
    /**
     * Requires init to have created mKCWebView. The URL is stored before loading so that the page
     * clients already see it.
     */
    @Keep
    public void loadUrlExt(String url) {
        this.loadUrlExt = url;
        mKCWebView.loadUrl(url);
    }
}
