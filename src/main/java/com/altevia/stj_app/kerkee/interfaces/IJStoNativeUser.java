/*
 * Declares the actions native code carries out when a web page asks for them. These include
 * navigation such as home, back, paths and login, payment and shop hand-offs, clipboard access,
 * header and loading visibility, refresh, chat and closing the app. Every argument is a plain
 * string as sent from JavaScript. Some parameters, such as callbackName, Callback and wxCallback,
 * are named as callbacks.
 */
package com.altevia.stj_app.kerkee.interfaces;

/**
 * 与用户交互的所有回调
 */
public interface IJStoNativeUser {

    void getTaoCoupon(String params);

    void goHome(String params);

    void goAlipay(String order, String paidUrl);

    void openTaobaoSDK(String viewName, String shopActivity, String shopType);

    void goToBill();

    void checkGather(String PaySupport);

    void goVip(String Callback);

    void showHead();

    void hideHead();

    void goNativeBack();

    void showNativeLoding();

    void hideNativeLoding();

    void killApp();

    void goNativeHome(String params);

    void callAndroidNativeHome(String home);

    void onRefresh(String callbackName);

    void nativeBack(String params);

    void clipBoardContent(String content);

    void getCopyText(String method);

    void clearBoardContent();

    void compulsoryGoToHome();

    void openHuanxinChat();

    void closeEvent(String url);


    void getNativeParams(String method);

    void getWxUrl(String url, String wxCallback);

    void gotoPath(String path, String params);

    void setTitle(String title);

    void toLogin();
}
