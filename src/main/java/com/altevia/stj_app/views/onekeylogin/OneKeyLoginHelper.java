/*
 * Runs a one-tap phone-number login through the AuthnHelper SDK, starting as soon as an instance
 * is constructed. initAuthConfig first sets up the SDK, a custom content view and the
 * authorization page theme. The READ_PHONE_STATE permission is then checked or requested, and once
 * it is granted phone info is requested. A "true" phone-info reply switches the page's window mode
 * and starts loginAuth with the same listener. A login-auth reply with the expected result code
 * and a token passes the token to the LoginCallback and closes the page. SingletonHolder keeps one
 * instance until reset() clears it.
 */
package com.altevia.stj_app.views.onekeylogin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.BackPressedListener;
import com.cmic.sso.sdk.auth.LoginClickListener;
import com.cmic.sso.sdk.auth.LoginPageInListener;
import com.cmic.sso.sdk.auth.TokenListener;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.config.GlobalConfig;
import com.altevia.stj_app.R;
import com.altevia.stj_app.app.App;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * 一键登录的工具类
 */
public class OneKeyLoginHelper {
    /**
     * Request codes handed to the SDK and echoed back to onGetTokenComplete, which uses them to
     * tell the phone-info reply from the login-auth reply.
     */
    private static final int PHONE_INFO_REQUEST_CODE = 1111;
    private static final int LOGIN_AUTH_REQUEST_CODE = 3333;
    /**
     * Used for inflating the custom layout and obtaining the SDK instance; the permission request
     * and its dialog use the app's current activity instead.
     */
    private Activity activity;
    private TokenListener tokenListener;
    /**
     * Kept after initAuthConfig so the phone-info reply can change the window mode and rebuild the
     * theme.
     */
    private AuthThemeConfig.Builder themeBuilder;
    private AuthnHelper authHelper;
    private LoginCallback callback;
    private String authKey, sdkVersion = null;

    /**
     * Must be set before the login-auth reply arrives; with no callback the token is dropped and
     * the authorization page stays open.
     */
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    //单例模式
    public static class SingletonHolder {
        public static OneKeyLoginHelper instance = null;
    }

    /**
     * Not synchronized; the activity argument is used only when creating the instance, and later
     * calls return the held helper whatever activity they pass.
     */
    public static OneKeyLoginHelper getInstance(Activity activity) {
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new OneKeyLoginHelper(activity);
        }
        return SingletonHolder.instance;
    }

    /**
     * Only drops the reference; the next getInstance builds a new helper and so restarts the whole
     * flow from permission check to token.
     */
    public static void reset() {
        SingletonHolder.instance = null;
    }

    /**
     * initAuthConfig must run first, because the next step uses authHelper and the token listener
     * later reuses themeBuilder.
     */
    public OneKeyLoginHelper(Activity activity) {
        this.activity = activity;
        initAuthConfig();//初始化基本配置信息
        requestPhonePermissionAndAuth();
    }

    /**
     * Builds the shared token listener before any SDK request so both replies reach it, then
     * requests phone info directly or after the runtime permission request.
     */
    @SuppressLint("CheckResult")
    private void requestPhonePermissionAndAuth() {
        /* 1.请求运营商网关，拉起授权页面 */
        tokenListener = new TokenListener() {
            @Override
            public void onGetTokenComplete(int requestCode, JSONObject jObj) {
                Log.e("jObj", "SDKRequestCode" + requestCode + "resultCode:" + jObj.optString("resultCode"));
                // Phone-info reply: only a "desc" of exactly "true" proceeds to loginAuth; any
                // other value ends the flow with no callback.
                if (requestCode == PHONE_INFO_REQUEST_CODE) {
                    if (TextUtils.equals(jObj.optString("desc"), "true")) {
                        // The change is made on the builder kept from initAuthConfig, which must
                        // be rebuilt and set again to reach the page.
                        themeBuilder.setAuthPageWindowMode(0, 0).setThemeId(-1);
                        authHelper.setAuthThemeConfig(themeBuilder.build());
                        authHelper.loginAuth(OneKeyLoginConfig.APP_ID, OneKeyLoginConfig.APP_KEY, tokenListener, LOGIN_AUTH_REQUEST_CODE);
                    }
                } else if (requestCode == LOGIN_AUTH_REQUEST_CODE) {
                    // Login-auth reply: the token is forwarded only for resultCode "103000" with a
                    // non-empty token; every other reply is ignored here.
                    if (TextUtils.equals(jObj.optString("resultCode"), "103000")) {
                        if (!TextUtils.isEmpty(jObj.optString("token"))) {
                            if (callback != null) {
                                callback.onTokenReceived(jObj.optString("token"));
                                // The page is closed only after the callback has received the
                                // token.
                                authHelper.quitAuthActivity();
                            }
                        }
                    }
                }
            }
        };

        // The permission is checked only above API 21 (LOLLIPOP); at or below it, phone info is
        // requested straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(App.getInstance().currentActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // requestEach emits one Permission for each requested name, here just
                // READ_PHONE_STATE.
                new RxPermissions(App.getInstance().currentActivity()).requestEach(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handlePermission((Permission) o);
                    }

                    public void handlePermission(Permission permission) throws Exception {
                        // Granted continues the flow; a denial with rationale shows a dialog
                        // leading to settings; a denial without rationale only records it in
                        // AppData, and neither denial branch retries.
                        if (permission.granted) {
                            //授权成功
                            authHelper.getPhoneInfo(OneKeyLoginConfig.APP_ID, OneKeyLoginConfig.APP_KEY, tokenListener, PHONE_INFO_REQUEST_CODE);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //展示弹窗
                            AppData.INSTANCE.setUserPhonePermission();
                            // The first listener opens the app's permission settings and dismisses
                            // the dialog; the second listener does nothing.
                            TooltipUtils.showDialog(App.getInstance().currentActivity(), null,
                                    "为保障您能正常使用我们的产品与服务，请到设置>系统设置中，授权山桃街设备信息～",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //跳转授权界面
                                            CommonUtils.startIntentForSettingPermission(App.getInstance().currentActivity());
                                            dialog.dismiss();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }, "去设置", false, false);
                        } else {
                            AppData.INSTANCE.setUserPhonePermission();
                        }
                    }
                });
            } else {
                //有权限~！
                authHelper.getPhoneInfo(OneKeyLoginConfig.APP_ID, OneKeyLoginConfig.APP_KEY, tokenListener, PHONE_INFO_REQUEST_CODE);
            }
        } else {
            // 权限在安装时已授予
            authHelper.getPhoneInfo(OneKeyLoginConfig.APP_ID, OneKeyLoginConfig.APP_KEY, tokenListener, PHONE_INFO_REQUEST_CODE);
        }


    }

    /**
     * Called once from the constructor; it sets up the SDK singleton, page-in listener, custom
     * content view and theme builder, then applies the initial theme.
     */
    private void initAuthConfig() {
        Log.e("tm", System.currentTimeMillis() + " ");
        System.out.print(System.currentTimeMillis());
        // 1.初始化sdk
        AuthnHelper.setDebugMode(true);
        authHelper = AuthnHelper.getInstance(activity.getApplicationContext());
        authHelper.setPageInListener(new LoginPageInListener() {
            @Override
            public void onLoginPageInComplete(String s, JSONObject jsonObject) {
                // Only the page-in code "200087" is logged; other codes are ignored.
                if (s.equals("200087")) {
                    Log.d("initSDK", "page in---------------");
                }
            }
        });
        // 2.初始化自定义布局
        LinearLayout linearLayout = new LinearLayout(activity);
        //填充布局
        View customView = LayoutInflater.from(activity).inflate(R.layout.view_outlogin, linearLayout, false);
        // 退出授权页
        customView.findViewById(R.id.but_to_login).setOnClickListener(v -> authHelper.quitAuthActivity());
        //填充布局
        linearLayout.removeAllViews();
        // The inflated view inside a fresh LinearLayout becomes the page's custom content, and its
        // but_to_login button closes the authorization page.
        linearLayout.addView(customView);
        // 3.初始化主题配置builder
        themeBuilder = new AuthThemeConfig.Builder()
                //状态栏相关配置
                .setStatusBar(0xFFFF6F6F, false)
                //设置自定义content布局
                .setAuthContentView(linearLayout)
                //导航栏标题字号
                .setNavTextSize(20)
                //设置导航栏标题颜色
                .setNavTextColor(0xFF0085D0)
                //设置手机号码的字号
                .setNumberSize(20)
                //手机号码的颜色
                .setNumberColor(0xFF333333)
                //手机号码x轴偏移量
                .setNumberOffsetX(125)
                //手机号码底部偏移量
                .setNumFieldOffsetY_B(270)
                //手机号码顶部偏移量
                .setNumFieldOffsetY(270)
                //设置登录按钮文字
                .setLogBtnText("本机号码一键登录")
                //登录按钮文字颜色
                .setLogBtnTextColor(0xFFFFFFFF)
                //登录按钮背景
                .setLogBtnImgPath("selector_common_login")
                //重设登录按钮文字
                .setLogBtnText(" ", -1, 15)
                //登录按钮底部偏移量
                .setLogBtnOffsetY_B(300)
                .setLogBtnOffsetY(300)
                // 登录按钮边距设置
                .setLogBtnMargin(30, 30)
                .setBackPressedListener(new BackPressedListener() {
                    // Back on the authorization page only triggers this toast.
                    @Override
                    public void onBackPressed() {
                        Toast.makeText(activity, "返回键回调", Toast.LENGTH_SHORT).show();
                    }
                })
                .setLogBtnClickListener(new LoginClickListener() {

                    // Both click hooks only log the SDK's JSON; the token itself arrives through
                    // tokenListener.
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObj) {
                        Log.e("jsonObj", jsonObj.toString());
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObj) {
                        Log.e("jsonObj", jsonObj.toString());
                    }
                })
                .setCheckedImgPath("btn_check")
                .setUncheckedImgPath("btn_check_pre")
                .setCheckBoxImgPath("btn_check", "btn_check_pre", 13, 13)
                //默认协议界面勾选的配置项 true:已勾选, false:未勾选
                .setPrivacyState(true)
                //隐私条款文字及协议链接
                .setPrivacyAlignment("同意$$《运营商条款》$$《山桃街注册服务协议》、《用户隐私政策》",
                        "《山桃街注册服务协议》", GlobalConfig.SERVER_WV_URL + "webview/static/html/lrhAgreement.html",
                        "《用户隐私政策》", GlobalConfig.SERVER_WV_URL + "webview/static/html/lrhPrivacy.html")
                //设置隐私条款文字字号大小
                .setPrivacyText(14, 0xFF666666, 0xFF666666, false)
                //设置协议名称颜色
                .setClauseColor(0xFF666666, 0xFF666666)
                //隐私条款边距
                .setPrivacyMargin(20, 30)
                .setPrivacyOffsetY(30)
                .setPrivacyOffsetY_B(30);

        //4.将配置信息设置进去
        authHelper.setAuthThemeConfig(themeBuilder.build());
        sdkVersion = "quick_login_android_5.7.2";

    }

    /**
     * Invoked from onGetTokenComplete with a non-empty token, before the authorization page is
     * closed.
     */
    public interface LoginCallback {
        void onTokenReceived(String token);
    }
}
