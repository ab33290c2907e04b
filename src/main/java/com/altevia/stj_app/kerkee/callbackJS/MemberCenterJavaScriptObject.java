/*
 * Gives page JavaScript three native actions: finishing the current activity, posting a tab-switch
 * event, and opening another web view page. Methods marked @JavascriptInterface run on the
 * WebView's bridge thread, not the UI thread.
 */
package com.altevia.stj_app.kerkee.callbackJS;

import android.webkit.JavascriptInterface;

import com.altevia.stj_app.app.App;
import com.altevia.stj_app.modes.MainTeb;
import com.altevia.stj_app.views.CommonWebViewActivity;

import org.greenrobot.eventbus.EventBus;

public class MemberCenterJavaScriptObject {

    @JavascriptInterface //JS调用关闭当前加载的页面
    public void closeWebView() {
        App.getInstance().currentActivity().finish();
    }

    @JavascriptInterface //JS调用发送切换主页标签的事件
    public void applyAmount() {
        // The argument 2 is passed unchanged to subscribers of the default EventBus.
        EventBus.getDefault().post(new MainTeb(2));
    }


    @JavascriptInterface //JS调用打开跳转的新的webView页面
    public void openNewWebView(String url) {
        CommonWebViewActivity.start(App.getInstance().currentActivity(), "会员中心", url);
    }
}
