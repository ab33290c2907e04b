/*
 * Receives navigation requests from member-center web pages through methods marked
 * @JavascriptInterface. action closes the current activity; gotoPage either posts a tab-switch
 * event, or starts login, finishes all activities and clears stored data, or opens a new web page
 * activity. The three helper methods lack the annotation, so pages cannot call them directly, and
 * each acts on App's current activity.
 */
package com.altevia.stj_app.kerkee.callbackJS;

import android.webkit.JavascriptInterface;

import com.altevia.lib_common.config.AppData;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.modes.MainTeb;
import com.altevia.stj_app.views.CommonWebViewActivity;
import com.altevia.stj_app.views.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class MemberCenterAndroidJavaScriptObject {

    @JavascriptInterface //原生跳转
    public void action(String action) {
        // Calling equals on the argument means a null action throws NullPointerException; any
        // value other than close is ignored.
        if (action.equals("close"))
            closeWebView();
    }


    @JavascriptInterface //原生跳转
    public void gotoPage(String page, String param) {
        // Unmatched page values do nothing, and a null page throws at this first equals.
        if (page.equals("home"))//主页
        {
            applyAmount();
        } else if (page.equals("login"))//登录
        {
            LoginActivity.start(App.getInstance().currentActivity());// 跳转到登录页面
            App.getInstance().finishAllActivity();  //关闭所有activity
            AppData.INSTANCE.clearAllData();// 清空数据
        } else if (page.equals("open"))//操作
        {
            openNewWebView(param);// 打开新的webView页面
        }
    }

    @JavascriptInterface //原生跳转
    public void gotoPage(String page) {
        if (page.equals("home"))//主页
        {
            applyAmount();
        } else if (page.equals("login"))//登录
        {
            LoginActivity.start(App.getInstance().currentActivity());// 跳转到登录页面
            App.getInstance().finishAllActivity();  //关闭所有activity
            AppData.INSTANCE.clearAllData();// 清空数据
        } else if (page.equals("open"))//操作
        {

        }
    }

    //关闭当前加载的页面
    public void closeWebView() {
        App.getInstance().currentActivity().finish();
    }

    //发送切换主页标签的事件
    public void applyAmount() {
        EventBus.getDefault().post(new MainTeb(2));
    }

    //打开跳转的新的webView页面
    public void openNewWebView(String url) {
        CommonWebViewActivity.start(App.getInstance().currentActivity(), "会员中心", url);
    }
}
