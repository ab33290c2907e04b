/*
 * Serves a JavaScript bridge: once the constructor registers this instance with PJStoNative, web
 * pages in a KCWebView call these methods to read app state, drive the toolbar, switch tabs, open
 * screens, pay with Alipay or reach Taobao. Results go back to the page by building a call string
 * of the form callbackName(quotedText) and passing it to CallBackJSUtils.callJS. Several methods
 * act only by recording a value in a public static field (back path, refresh or copy callback
 * names, close event type, go-home flag) for other app code to read later. The toolbar and finish
 * label are static fields set elsewhere; the loading dialog is one static instance shared by all
 * bridge objects. Most screen actions run on App.getInstance().currentActivity(), not on the web
 * view's own context.
 */
package com.altevia.stj_app.kerkee.utils;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kercer.kerkee.webview.KCWebView;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_common.widget.LoadingDialog;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.lib_http.config.GlobalConfig;
import com.altevia.stj_app.alipay.AlipayPayer;
import com.altevia.stj_app.api.LoanApi;
import com.altevia.stj_app.api.MineApi;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.kerkee.PJStoNative;
import com.altevia.stj_app.kerkee.callbackJS.CallBackJSUtils;
import com.altevia.stj_app.kerkee.interfaces.IJStoNativeUser;
import com.altevia.stj_app.modes.MainTeb;
import com.altevia.stj_app.modes.mine.MemberCheck;
import com.altevia.stj_app.modes.quota.LargeLoanEntity;
import com.altevia.stj_app.presenter.quota.LoanEntityHolder;
import com.altevia.stj_app.utils.ClickThrottle;
import com.altevia.stj_app.utils.taobao.TaobaoNavigator;
import com.altevia.stj_app.views.CommonWebViewActivity;
import com.altevia.stj_app.views.MainActivity;
import com.altevia.stj_app.views.huanxin.LoginHuanXinActivity;
import com.altevia.stj_app.views.login.LoginActivity;
import com.altevia.stj_app.views.mine.MyBillActivity;
import com.altevia.stj_app.views.quota.LargeLoanWebViewAvtivity;
import com.altevia.stj_app.views.quota.LoanActivity;
import com.altevia.stj_app.widget.QuotaStartItemLayout;
import com.altevia.stj_app.widget.ThirdShareDialogFragment;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class Userutils implements IJStoNativeUser {
    /**
     * Taken from the web view in the constructor; getTaoCoupon starts its intent with it, and
     * goVip and the membership check cast it to Activity, so it must be an Activity there.
     */
    private Context context;
    private KCWebView aKCWebView;
    /**
     * Set to true only by callAndroidNativeHome("home"); nothing in this class resets it.
     */
    public static boolean ISGOTOHOME = false;
    /**
     * Holds the latest path passed by nativeBack.
     */
    public static String GoBackurl = "";
    /**
     * Name of the page's refresh function as last given to onRefresh; stored only, not called
     * here.
     */
    public static String ONREFRESH_CALLBACK_NAME = "";
    /**
     * Sent to the page as approvalIngFailed, but only when a loan entity is held.
     */
    public static String KEY_APPROVALINGFAILED = "";//(大额)审批中或失败类型
    /**
     * Weak so the loan screen is not kept alive by this static; goNativeHome finishes it and
     * clears the reference.
     */
    public static WeakReference<LoanActivity> loanActivity;
    /**
     * Written by closeEvent and reset to empty after a successful Alipay payment.
     */
    public static String closeEventType = "";

    /**
     * The KCWebView is both where replies are sent and the source of the stored context.
     */
    public Userutils(KCWebView mKCWebView) {
        this.aKCWebView = mKCWebView;
        context = mKCWebView.getContext();
        PJStoNative.setmIJStoNativeUser(this);
    }

    @Override
    public void getNativeParams(String callBackName) {
        // Filled by isLoginDdq on a successful response; may still be null if that request has not
        // succeeded.
        LargeLoanEntity loanEntity = LoanEntityHolder.holder;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppData.INSTANCE.getLoginToken());
        jsonObject.addProperty("isShowLoan", AppData.INSTANCE.getAuthController() + "");
        // TextUtils.isEmpty treats null like "", so both give "1"; any other value gives "2".
        jsonObject.addProperty("vivoEnterNum", TextUtils.isEmpty(AppData.INSTANCE.getIsShowBill()) ? "1" : "2");
        jsonObject.addProperty("appCode", "stj");
        jsonObject.addProperty("marketType", GlobalConfig.CLIENT_APP_UMENG_CHANNEL);
        jsonObject.addProperty("accountId", AppData.INSTANCE.getUserAccountId());
        jsonObject.addProperty("loginName", AppData.INSTANCE.getLoginName());
        jsonObject.addProperty("deviceType", CommonUtils.getIMEI(null));

        // The loan fields are added only when an entity is held, so the page must handle their
        // absence.
        if (loanEntity != null) {
            jsonObject.addProperty("homeType", loanEntity.getHomeType());
            jsonObject.addProperty("orderStatus", loanEntity.getOrderStatus());
            jsonObject.addProperty("isCrm", loanEntity.getIsCrm());
            jsonObject.addProperty("applyStep", loanEntity.getApplyStep());
            jsonObject.addProperty("percentage", loanEntity.getPercentage());
            // Draft orders (status 1) always report the role constant as fromType instead of the
            // entity's own value.
            if (loanEntity.getOrderStatus() == 1) {
                //1 草稿箱状态
                jsonObject.addProperty("fromType", QuotaStartItemLayout.ROLE_STATUS_role);
            } else {
                jsonObject.addProperty("fromType", loanEntity.getFromType());
            }

            jsonObject.addProperty("isShowDraw", loanEntity.getIsShowDraw());
            jsonObject.addProperty("effectiveDays", loanEntity.getEffectiveDays());
            jsonObject.addProperty("tdTokenId", App.getInstance().tdTokenId);
            jsonObject.addProperty("source", loanEntity.getSource());
            jsonObject.addProperty("approvalIngFailed", KEY_APPROVALINGFAILED);
        }

        // JSONObject.quote turns the JSON text into one JS string literal, so the page gets a
        // string to parse; e.g. {"appCode":"stj"} is sent as cb("{\"appCode\":\"stj\"}").
        CallBackJSUtils.callJS(aKCWebView, callBackName + "(" + JSONObject.quote(jsonObject.toString()) + ")");
    }

    @Override
    public void nativeBack(String path) {
        GoBackurl = path;
    }

    /**
     * Static and possibly unset, so each use is null-checked.
     */
    public static ToolbarHelper navToolBar;
    public static TextView tvFinish;

    @Override
    public void showHead() {
        if (navToolBar != null) {
            navToolBar.getToolbar().setVisibility(View.VISIBLE);
        }
        if (tvFinish != null) {
            tvFinish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideHead() {

        if (navToolBar != null) {
            navToolBar.getToolbar().setVisibility(View.GONE);
        }
        if (tvFinish != null) {
            tvFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        if (navToolBar != null) {
            // An empty or null title leaves the current title unchanged.
            if (!TextUtils.isEmpty(title)) {
                navToolBar.setTitle(title);
            }
        }
    }

    /**
     * jy - 记账
     * sc - 首页
     * edu - 额度
     * tq - 团圈
     * my - 我的
     */
    @Override
    public void goHome(String tab) {
        // Codes map to tab indexes sc=0, tq=1, jy=2, edu=3, my=4; an unknown code posts nothing
        // but still finishes the current activity, and a null tab throws NullPointerException.
        if (tab.equals("sc")) {
            EventBus.getDefault().post(new MainTeb(0));
        } else if (tab.equals("tq")) {
            EventBus.getDefault().post(new MainTeb(1));
        } else if (tab.equals("jy")) {
            EventBus.getDefault().post(new MainTeb(2));
        } else if (tab.equals("edu")) {
            EventBus.getDefault().post(new MainTeb(3));
        } else if (tab.equals("my")) {
            EventBus.getDefault().post(new MainTeb(4));
        }
        // The tab event is posted on the default EventBus before the current screen closes.
        App.getInstance().currentActivity().finish();
    }

    /**
     * jy - 记账
     * sc - 首页
     * edu - 额度
     * tq - 团圈
     * my - 我的
     */
    @Override
    public void goNativeHome(String tab) {
        if (tab.equals("sc")) {
            EventBus.getDefault().post(new MainTeb(0));
        } else if (tab.equals("tq")) {
            EventBus.getDefault().post(new MainTeb(1));
        } else if (tab.equals("jy")) {
            EventBus.getDefault().post(new MainTeb(2));
        } else if (tab.equals("edu")) {
            EventBus.getDefault().post(new MainTeb(3));
        } else if (tab.equals("my")) {
            EventBus.getDefault().post(new MainTeb(4));
        }
        // Unlike goHome, this also closes the held loan screen; clearing the reference keeps a
        // later call from finishing it again.
        if (loanActivity != null && loanActivity.get() != null) {
            loanActivity.get().finish();
            loanActivity = null;
        }
        App.getInstance().currentActivity().finish();
    }


    @Override
    public void callAndroidNativeHome(String path) {

        // Any other path leaves the flag as it was.
        if (path.equals("home")) {
            ISGOTOHOME = true;
        }
    }

    @Override
    public void onRefresh(String callBackName) {
        ONREFRESH_CALLBACK_NAME = callBackName;
    }

    public static String COPYTEXT_CALLBACK_NAME = "";

    @Override
    public void clipBoardContent(String callBackName) {
        // Posted to the web view's thread, so the clipboard read and the JS reply both run there;
        // an empty clipboard sends no reply at all.
        aKCWebView.post(() -> {
            String clipData = CommonUtils.getClipboardData(App.getInstance().currentActivity());
            if (!TextUtils.isEmpty(clipData)) {
                CallBackJSUtils.callJS(aKCWebView, callBackName + "(" + JSONObject.quote(clipData) + ")");
            }
        });
    }

    @Override
    public void clearBoardContent() {
        CommonUtils.clearClipboard(App.getInstance().currentActivity());
    }

    @Override
    public void getCopyText(String callBackName) {
        // Only stored; the copy callback is invoked by other code.
        COPYTEXT_CALLBACK_NAME = callBackName;
    }

    @Override
    public void openHuanxinChat() {
        Intent intent = new Intent();
        intent.putExtra("img_selected", 0);
        intent.putExtra("message_to", 2);//大额贷1  普通2
        intent.setClass(App.getInstance().currentActivity(), LoginHuanXinActivity.class);
        App.getInstance().currentActivity().startActivity(intent);
    }

    @Override
    public void getWxUrl(String qrUrl, String path) {
        FragmentTransaction ft = App.getInstance().currentActivity().getFragmentManager().beginTransaction();
        // Only a JPEG data-URI prefix is stripped, so "data:image/jpeg;base64,AAA" becomes "AAA"
        // while other image types keep their prefix.
        ThirdShareDialogFragment shareDialog = ThirdShareDialogFragment.newInstance(qrUrl, path.replace("data:image/jpeg;base64,", ""));
        // Added without a container view, so the dialog fragment shows as a window.
        ft.add(shareDialog, "ThirdShareDialogFragment");
        ft.commit();
    }

    @Override
    public void toLogin() {
        // startActivity only queues the launch, so the login screen is created after the existing
        // stack is finished and the stored data cleared.
        LoginActivity.start(App.getInstance().currentActivity());
        App.getInstance().finishAllActivity();
        AppData.INSTANCE.clearAllData();
    }

    @Override
    public void showNativeLoding() {
        showLoadingDialog();
    }

    @Override
    public void hideNativeLoding() {
        hideLoadingDialog();
    }

    @Override
    public void gotoPath(String path, String type) {
        // Calls are dropped whenever ClickThrottle.allowClick returns false.
        if (ClickThrottle.allowClick()) {
            if (TextUtils.equals("market", type)) {
                // The static flag is set before the screen starts, so the new page can read it.
                CommonWebViewActivity.isFromMarket = true;
                CommonWebViewActivity.start(App.getInstance().currentActivity(), "", path);
            } else {
                // "applyNow" is not a URL; it runs the loan status request instead of opening a
                // page.
                if (path.equals("applyNow")) {
                    isLoginDdq();
                } else if (path.contains("/payvip")) {
                    CommonWebViewActivity.start(App.getInstance().currentActivity(), "", path);
                } else {
                    // Paths containing "service-center" get a fixed title; all others get an empty
                    // one.
                    CommonWebViewActivity.start(App.getInstance().currentActivity(), path.contains("service-center") ? "山桃街" : "", path);
                }
            }
        }
    }

    @Override
    public void getTaoCoupon(String url) {
        // Opens the URL with any app that handles ACTION_VIEW, started from the web view's
        // context.
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    @Override
    public void openTaobaoSDK(String type, String id, String title) {
        // The Taobao SDK is used only when the Taobao package is installed.
        if (CommonUtils.checkPackage(context, "com.taobao.taobao")) {
            // detail and shop pass the title, coupon passes the id; any other type does nothing,
            // and a null type throws.
            switch (type) {
                case "detail":
                    TaobaoNavigator.openDetail(App.getInstance().currentActivity(), title);
                    break;
                case "shop":
                    TaobaoNavigator.openShop(App.getInstance().currentActivity(), title);
                    break;
                case "coupon":
                    TaobaoNavigator.openCoupon(App.getInstance().currentActivity(), id);
                    break;
            }
        } else {
            TooltipUtils.showToastL("您未安装淘宝，请下载安装！");
            // Without Taobao, the user gets a toast and is sent to the store page for it.
            Uri uri = Uri.parse("market://details?id=com.taobao.taobao");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            App.getInstance().currentActivity().startActivity(it);
        }
    }

    @Override
    public void goNativeBack() {
        // Steps back through web history first; the screen closes only from the first page.
        if (aKCWebView.canGoBack()) {
            aKCWebView.goBack();
        } else {
            App.getInstance().currentActivity().finish();
        }
    }

    @Override
    public void goVip(String url) {
        // Always opens the VIP center page type; the cast throws ClassCastException if context is
        // not an Activity.
        CommonWebViewActivity.start((Activity) context, "", CommonWebViewActivity.PageType.VIP_CENTER);
    }

    @Override
    public void goAlipay(String order, String paidUrl) {
        // paidUrl travels in the callback so the same web view can load it after payment.
        new AlipayPayer(App.getInstance().currentActivity(), order, new AlipayCallback(paidUrl));
    }

    @Override
    public void checkGather(String path) {

    }

    @Override
    public void closeEvent(String closeEventType) {
        // The parameter shadows the static field, so the class name is needed to reach the field.
        Userutils.closeEventType = closeEventType;
    }

    /**
     * Non-static so onSuccess can use the outer web view.
     */
    private class AlipayCallback implements AlipayPayer.AlipayPayCallback {

        private String url;

        public AlipayCallback(String path) {
            url = path;
        }

        @Override
        public void onSuccess() {
            // On success the header is hidden before the paid page loads in the same web view.
            if (navToolBar != null) {
                navToolBar.getToolbar().setVisibility(View.GONE);
            }
            if (tvFinish != null) {
                tvFinish.setVisibility(View.GONE);
            }
            aKCWebView.loadUrlExt(url);
            closeEventType = "";
        }

        @Override
        public void onFail() {
            TooltipUtils.showToastL("支付失败");
        }

    }

    /**
     * One dialog for the whole process, shared by every bridge instance and the static helpers.
     */
    private static LoadingDialog mLoadingDialog;

    public static void showLoadingDialog() {
        // A new dialog is built on the current activity when none exists or when
        // isActivityFinishing reports false for the old one's context.
        if (mLoadingDialog == null || !CommonUtils.isActivityFinishing(mLoadingDialog.getContext())) {
            mLoadingDialog = new LoadingDialog.Builder(App.getInstance().currentActivity())
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }

        // It is shown only when not already showing and isActivityFinishing reports true for its
        // context.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing() && CommonUtils.isActivityFinishing(mLoadingDialog.getContext())) {
            mLoadingDialog.show();
        }
    }

    public static void hideLoadingDialog() {
        // Dismisses only under the same isActivityFinishing check used by showLoadingDialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && CommonUtils.isActivityFinishing(mLoadingDialog.getContext())) {
            mLoadingDialog.dismiss();
        }
    }

    public void isLoginDdq() {
        final LoanApi service = RetrofitUtils.serviceApi(LoanApi.class);
        RetrofitUtils.toSubscribe(service.getDdqIndexInfo(),
                new RetrofitUtils.OnHttpCallBack<NetRequestResult<LargeLoanEntity>>() {
                    @Override
                    public void onSuccessful(NetRequestResult<LargeLoanEntity> result) {
                        if (result.isSuccess()) {
                            // The fetched entity becomes the one getNativeParams reports to pages.
                            LoanEntityHolder.holder = result.getData();
                            // Status 1 or 100 opens the loan screen directly; otherwise a forced
                            // charge with member status other than 2 opens the charge page without
                            // a toolbar, and every other case opens the loan screen.
                            if (result.getData().getOrderStatus() == 1 || result.getData().getOrderStatus() == 100) {
                                LoanActivity.start(App.getInstance().currentActivity());
                            } else if (AppData.INSTANCE.isForceCharge() && MainActivity.mainActivity.getMemberStatus() != 2) {
                                LargeLoanWebViewAvtivity.setShowToolbar(false);
                                LargeLoanWebViewAvtivity.start(App.getInstance().currentActivity(), CommonWebViewActivity.PageType.FORCE_CHARGE, true);
                            } else {
                                LoanActivity.start(App.getInstance().currentActivity());
                            }
                        }
                    }

                    // Errors and non-success results are silently dropped, so the page gets no
                    // feedback.
                    @Override
                    public void onFaild(String message) {
                    }
                });
    }

    private void getTaoCouponImpl(final String url) {
        // Without a login token the user is sent to login and no membership request is made.
        if (AppData.INSTANCE.getLoginToken().equals("")) {
            LoginActivity.start(App.getInstance().currentActivity());
        } else {
            final MineApi memberApi = RetrofitUtils.getServiceApi(MineApi.class);
            String accountId = AppData.INSTANCE.getUserAccountId();
            RetrofitUtils.toSubscribe(memberApi.isMemberCheck(accountId),
                    new RetrofitUtils.OnHttpCallBack<NetRequestResult<MemberCheck>>() {
                        @Override
                        public void onSuccessful(NetRequestResult<MemberCheck> result) {
                            if (result.isSuccess()) {
                                // Member status 0 opens the VIP center, 2 opens the coupon URL
                                // externally, and any other status opens the member center.
                                if (result.getData().getMemberStatus() == 0) {
                                    CommonWebViewActivity.start((Activity) context, true, "会员中心", CommonWebViewActivity.PageType.VIP_CENTER);
                                } else if (result.getData().getMemberStatus() == 2) {
                                    Uri uri = Uri.parse(url);
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    context.startActivity(it);
                                } else {
                                    CommonWebViewActivity.start((Activity) context, true, "会员中心", CommonWebViewActivity.PageType.MEMBER_CENTER);
                                }
                            }
                        }

                        @Override
                        public void onFaild(String message) {

                        }
                    });
        }
    }

    @Override
    public void goToBill() {
        App.getInstance().currentActivity().startActivity(new Intent(App.getInstance().currentActivity(), MyBillActivity.class));
        // The bill screen is queued before the current screen finishes, so the user lands on it.
        App.getInstance().currentActivity().finish();
    }

    @Override
    public void killApp() {
        App.getInstance().finishAllActivity();
    }

    @Override
    public void compulsoryGoToHome() {
        // Finishes every stacked activity except those whose class name equals MainActivity's,
        // leaving the home screen on top.
        for (Activity activity : App.getInstance().getActivityStack()) {
            if (!activity.getClass().getName().equals((MainActivity.class.getName()))) {
                App.getInstance().finishActivity(activity);
            }
        }
    }
}
