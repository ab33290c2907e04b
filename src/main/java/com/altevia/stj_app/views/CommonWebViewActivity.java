/*
 * Hosts a web-page fragment whose title and URL arrive as intent extras. Display options travel
 * through static flags, not the intent. Callers set showToolbar, billMode or fromHomePage before
 * starting. initToolbar reads showToolbar once and resets it, and onDestroy clears the other flags
 * and isFromMarket. Back presses go to the fragment, and activity results also go to the
 * face-verification SDK. PageType and pages hold web URLs built on the configured server base
 * address.
 */
package com.altevia.stj_app.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.WBH5FaceVerifySDK;
import com.altevia.lib_http.config.GlobalConfig;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.CommonWebviewBinding;
import com.altevia.stj_app.kerkee.CommonKCWebViewFragment;

/**
 * 通用H5页面: 承载 CommonKCWebViewFragment
 */
public class CommonWebViewActivity extends DataBindActivity<CommonWebviewBinding> {
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    /**
     * 从商城打开
     */
    public static boolean isFromMarket;
    /**
     * 以下标记在页面打开时读取: 是否显示标题栏, 是否账单页, 是否从首页打开
     */
    private static boolean showToolbar;
    private static boolean billMode;
    /**
     * Exposed through isFromHomePage and reset to false in onDestroy.
     */
    private static boolean fromHomePage;

    private CommonKCWebViewFragment webViewFragment;

    /**
     * H5页面地址
     */
    public static class PageType {
        public static final String MEMBER_URL = GlobalConfig.SERVER_WV_URL + "webview/#/member";
        public static final String NO_MEMBERSHIP = GlobalConfig.SERVER_WV_URL + "webview/#/noMembership";
        public static final String INACTIVE_MEMBERSHIP = GlobalConfig.SERVER_WV_URL + "webview/#/inactiveMembership";
        public static final String VIP_CENTER = GlobalConfig.SERVER_WV_URL + "webview/#/vipCenter";
        public static final String MEMBER_CENTER = GlobalConfig.SERVER_WV_URL + "webview/#/memberCenter";
        public static final String FORCE_CHARGE = GlobalConfig.SERVER_WV_URL + "webview/#/forceCharge";
        public static final String SERVICE_AGREEMENT = GlobalConfig.SERVER_WV_URL + "webview/#/serviceAgreement";
        public static final String PRIVACY_POLICY = GlobalConfig.SERVER_WV_URL + "webview/#/privacyPolicy";
        public static final String AGREEMENT = GlobalConfig.SERVER_WV_URL + "webview/#/agreement";
        public static final String LARGE_LOAN = GlobalConfig.SERVER_WV_URL + "webview/#/largeLoan";
    }

    /**
     * 首页各标签加载的页面; templateUrl 中 tokenkey, isVipkey, daykey 由页面替换
     */
    public static class pages {
        public static final String loanUrl = GlobalConfig.SERVER_WV_URL + "webview/#/loan";
        public static final String scheduleUrl = GlobalConfig.SERVER_WV_URL + "webview/#/schedule";
        public static final String homeUrl = GlobalConfig.SERVER_WV_URL + "webview/#/home";
        public static final String templateUrl = GlobalConfig.SERVER_WV_URL
                + "webview/#/template?token=tokenkey&isVip=isVipkey&day=daykey";
    }

    /**
     * Shorthand that starts the page with the toolbar hidden.
     */
    public static void start(Activity activity, String title, String url) {
        start(activity, false, title, url);
    }

    public static void start(Activity activity, boolean showToolbar, String title, String url) {
        // The flag is static and set before the intent is sent, so whichever instance runs
        // initToolbar next reads it.
        CommonWebViewActivity.showToolbar = showToolbar;
        activity.startActivity(new Intent(activity, CommonWebViewActivity.class)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_URL, url));
    }

    public static void setShowToolbar(boolean showToolbar) {
        CommonWebViewActivity.showToolbar = showToolbar;
    }

    public static void setBillMode(boolean billMode) {
        CommonWebViewActivity.billMode = billMode;
    }

    public static void setFromHomePage(boolean fromHomePage) {
        CommonWebViewActivity.fromHomePage = fromHomePage;
    }

    public static boolean isFromHomePage() {
        return fromHomePage;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        String title = getIntent().getStringExtra(KEY_TITLE);
        // An empty or missing title falls back to a fixed default title.
        toolbarHelper.setTitle(TextUtils.isEmpty(title) ? "山桃街" : title);
        toolbarHelper.getToolbar().setNavigationOnClickListener(v -> onBackPressed());
        toolbarHelper.getToolbar().setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        // Cleared right after it is read, so the flag applies to one opening only.
        showToolbar = false;
        // The toolbar helper goes to the fragment only when no title was given. For example, title
        // "" passes the helper, while a non-empty title passes null.
        webViewFragment = CommonKCWebViewFragment.newInstance(getIntent().getStringExtra(KEY_URL),
                TextUtils.isEmpty(title) ? toolbarHelper : null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Relies on webViewFragment having already been created in initToolbar.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_container, webViewFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the face-verification SDK singleton.
        WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is handed entirely to the fragment. super.onBackPressed is not called here, so
        // whether the page closes is decided by the fragment.
        webViewFragment.onBackPresseds();
    }

    @Override
    protected void onDestroy() {
        // Static flags outlive the activity, so they are cleared when it is destroyed. showToolbar
        // was already reset in initToolbar.
        isFromMarket = false;
        billMode = false;
        fromHomePage = false;
        super.onDestroy();
    }
}
