/*
 * Hosts a kerkee KCWebView for the member-center tab inside a swipe-refresh layout. When the auth
 * controller flag is 1, it first asks the mine API for the page URL and builds the web view only
 * if that request succeeds; otherwise it loads the fixed member URL at once. Each load creates a
 * fresh web view with two JavaScript interfaces and its own chrome, page and download handlers.
 * Pull-to-refresh calls a JavaScript function in the page instead of reloading. The page client
 * keeps navigation on the host of the loaded URL and sends each in-app link with the previous page
 * as Referer.
 */
package com.altevia.stj_app.views.member;

import android.annotation.SuppressLint;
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
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kercer.kerkee.browser.KCJSBridge;
import com.kercer.kerkee.webview.KCWebChromeClient;
import com.kercer.kerkee.webview.KCWebView;
import com.kercer.kerkee.webview.KCWebViewClient;
import com.altevia.lib_common.base.BaseMainTebFragment;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.databinding.FragmentMountainCityBinding;
import com.altevia.stj_app.api.MineApi;
import com.altevia.stj_app.kerkee.api.KCRegistMgr;
import com.altevia.stj_app.kerkee.callbackJS.MemberCenterJavaScriptObject;
import com.altevia.stj_app.kerkee.callbackJS.MemberCenterAndroidJavaScriptObject;
import com.altevia.stj_app.kerkee.utils.Userutils;
import com.altevia.stj_app.views.CommonWebViewActivity.PageType;
import com.altevia.stj_app.views.login.LoginActivity;
import com.altevia.stj_app.views.msg.MessageActivity;
import com.altevia.stj_app.views.quota.LargeLoanWebViewAvtivity;

import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseMainTebFragment<FragmentMountainCityBinding> {

  public static boolean reloadPending;
  private KCWebView webView;
  private KCJSBridge jsBridge;
  /**
   * The page to load, and the reference host for granting geolocation and for deciding which links
   * stay in the web view; replaced by the fetched URL after a successful request.
   */
  private String url = PageType.MEMBER_URL;
  private ToolbarHelper toolbarHelper;
  /**
   * Headers sent with in-app navigations; cleared after each finished page so they hold at most
   * that page's Referer.
   */
  private Map<String, String> extraHeaders = new HashMap<>();
  /**
   * Most recent URL, set both when a link is loaded in-app and when history is updated.
   */
  private String currentUrl;
  private int progress;
  /**
   * Keeps the history clear to one run: only the first page that finishes in this fragment clears
   * history.
   */
  private boolean historyCleared;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void switchTeb(Fragment fragment) {
    fragment.getClass().getName().equals(WebViewFragment.class.getName());
  }

  /**
   * Unlike setupViews, the branch for any flag other than 1 only resets url and does not build a
   * web view.
   */
  private void checkAuthAndLoad() {
    if (AppData.INSTANCE.getAuthController() == 1) {
      fetchUrl();
    } else {
      url = PageType.MEMBER_URL;
    }
  }

  @Override
  protected void initToolbar(ToolbarHelper toolbar) {
    toolbar.setTitle("会员甄选");
    toolbar.setToolbarBackIconGone();
    toolbar.setTitleColor(getResources().getColor(R.color.nav_bar_title_font_color));
    toolbar.setBackGround(getResources().getDrawable(R.drawable.shape_register_title));
    // The message icon opens login when the stored token is empty and the message list otherwise;
    // both start from the app's current activity.
    toolbar.setMenuTitle("", v -> {
      if (AppData.INSTANCE.getLoginToken().equals("")) {
        LoginActivity.start(App.getInstance().currentActivity());
      } else {
        MessageActivity.start(App.getInstance().currentActivity());
      }
    }, R.mipmap.icon_xx_red);
    toolbarHelper = toolbar;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Sizes the eyes_layout view to the full screen width by the status-bar height and paints it
    // black.
    CommonUtils.setLayoutParams(view.findViewById(R.id.eyes_layout), CommonUtils.getWidth(App.getInstance()),
        CommonUtils.getStatusBarHeight());
    view.findViewById(R.id.eyes_layout).setBackgroundResource(R.color.color_black_000000);

    setupViews();
  }

  private void setupViews() {
    // A flag of 1 defers creating the web view until fetchUrl's request succeeds, so webView stays
    // null meanwhile.
    if (AppData.INSTANCE.getAuthController() == 1) {
      fetchUrl();
    } else {
      url = PageType.MEMBER_URL;
      loadWebView();
    }

    // The spinner starts visible; onPageFinished turns it off once a page completes.
    dataBind.refreshLayout.setRefreshing(true);
    dataBind.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
    dataBind.refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
    // The refresh gesture starts only when the web view is at the top: scrollY 0 lets it through,
    // and any positive value leaves the scroll to the page.
    dataBind.refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
      @Override
      public boolean canChildScrollUp(SwipeRefreshLayout parent, @android.support.annotation.Nullable View child) {
        return webView != null && webView.getScrollY() > 0;
      }
    });
    // Instead of reloading the URL, the page's refresh callback is run through a javascript: URL,
    // and the spinner is hidden right away rather than when the page finishes.
    dataBind.refreshLayout.setOnRefreshListener(() -> {
      dataBind.refreshLayout.setRefreshing(true);
      String func = Userutils.ONREFRESH_CALLBACK_NAME;
      // the web view is not created yet while the URL request is pending or after it failed
      if (webView != null) {
        webView.loadUrl("javascript:" + func + "()");
      }
      dataBind.refreshLayout.setRefreshing(false);
    });
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    if (webView != null) webView.destroy();
    webView = null;
  }

  private void loadWebView() {
    // Resets the static closed flag of the large-loan web page before each new view.
    LargeLoanWebViewAvtivity.pageClosed=false;
    // Built with the application context; the container is emptied first, so each call replaces
    // whatever view it held.
    webView = new KCWebView(getActivity().getApplicationContext());
    webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    dataBind.webContainer.removeAllViews();
    dataBind.webContainer.addView(webView);

    webView.setWebChromeClient(new ChromeClient());
    webView.setWebViewClient(new WebClient());
    webView.setDownloadListener(new DownloadHandler());
    // Pages reach native code through two objects, exposed to scripts as Native and Android.
    webView.addJavascriptInterface(new MemberCenterJavaScriptObject(), "Native");
    webView.addJavascriptInterface(new MemberCenterAndroidJavaScriptObject(), "Android");
    webView.loadUrl(url);
    configureSettings();
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void configureSettings() {
    WebSettings webSettings = webView.getSettings();
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.setAllowFileAccess(true);

    webSettings.setJavaScriptEnabled(true);
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setGeolocationEnabled(true);
    // Geolocation data is stored under the app's private files directory.
    webSettings.setGeolocationDatabasePath(getActivity().getFilesDir().getPath());

    webSettings.setAllowUniversalAccessFromFileURLs(false);

    // Requests a software layer through reflection and ignores any failure; onPageStarted and
    // onPageFinished later switch the view to a hardware layer.
    try {
      View.class.getMethod("setLayerType", int.class, Paint.class)
          .invoke(webView, View.LAYER_TYPE_SOFTWARE, new Paint());
    } catch (Exception e) {
    }

    // A new bridge is created and the kerkee callable classes are registered on each
    // configuration, that is, once per created web view.
    jsBridge = new KCJSBridge();
    KCRegistMgr.registClass();

    // Remote debugging of web content is enabled from API 19 on; this setting is static and covers
    // every WebView in the process.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      KCWebView.setWebContentsDebuggingEnabled(true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Shows the loading dialog and requests the page URL. On a successful result it stores the URL
   * and builds the web view. On a non-success result or a failed request it shows a long toast and
   * builds no web view, so pull-to-refresh does nothing until a later call succeeds.
   */
  public void fetchUrl() {
    showLoadingDialog();
    RetrofitUtils.toSubscribe(
        RetrofitUtils.getServiceApi(MineApi.class).getWeiYaAppUrl(),
        new RetrofitUtils.OnHttpCallBack() {

          @Override
          public void onSuccessful(Object t) {
            handleResult((NetRequestResult) t);
          }

          private void handleResult(NetRequestResult<String> netRequestResult) {
            hideLoadingDialog();
            if (netRequestResult.isSuccess()) {
              url = netRequestResult.getData();
              loadWebView();
            } else {
              TooltipUtils.showToastL(netRequestResult.getMessage());
            }
          }

          @Override
          public void onFaild(String message) {
            hideLoadingDialog();
            TooltipUtils.showToastL(message);
          }
        });

  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_mountain_city;
  }

  /**
   * Hands each download URL to whichever app handles ACTION_VIEW, in a new task; if none is found
   * nothing happens.
   */
  private class DownloadHandler implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
        String mimeType, long contentLength) {
      Uri uri = Uri.parse(url);
      Intent i = new Intent(Intent.ACTION_VIEW, uri);
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        startActivity(i);
      } catch (ActivityNotFoundException e) {
      }
    }
  }

  private class ChromeClient extends KCWebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // Converts progress to pixels and hides the dialog only when the result equals the full
      // width. For example, width 1080 at 100 gives 1080, while at 99 it gives 1069. A view of
      // width 0 matches at any progress.
      int progressWidth = view.getWidth() * newProgress / 100;
      if (progressWidth == view.getWidth()) {
        hideLoadingDialog();
      }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
      super.onGeolocationPermissionsHidePrompt();
      Log.e("ee", "onGeolocationPermissionsHidePrompt");
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
        GeolocationPermissions.Callback callback) {
      // Grants geolocation without retaining it, and only when the origin's host equals the host
      // of the fragment's url; an origin on any other host is refused.
      callback.invoke(origin, TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(url).getHost()), false);
      super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
    }
  }

  private class WebClient extends KCWebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (url.startsWith("alipays://") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewFragment.this.url).getHost())) {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(intent);
        } catch (Exception e) {
        }
        return true;
      }
      // Same-host links are loaded here rather than by default handling, so the Referer held in
      // extraHeaders is sent with them.
      view.loadUrl(url, extraHeaders);
      currentUrl = url;
      return true;
    }

    @Override
    public void onReceivedSslError(WebView view,
        SslErrorHandler handler, SslError error) {
      // Any certificate error cancels the load, so the page is not shown.
      handler.cancel();
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      super.doUpdateVisitedHistory(view, url, isReload);
      currentUrl = url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      dataBind.refreshLayout.setRefreshing(false);
      // Clearing only once drops the history entries that came before the first finished page.
      if (!historyCleared) {
        historyCleared = true;
        view.clearHistory();
      }
      hideLoadingDialog();
      // Rebuilds the headers so the next in-app link carries this page's original URL as Referer;
      // if there is no original URL, the map stays empty.
      extraHeaders.clear();
      String refer = view.getOriginalUrl();
      if (refer != null) {
        extraHeaders.put("Referer", refer);
      }
      view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      // Each page start shows the loading dialog again; it is hidden when the page finishes or
      // when progress reaches the full width.
      showLoadingDialog();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
    }
  }

}
