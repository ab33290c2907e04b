/*
 * Opens a URL in the Taobao app with an ACTION_VIEW intent limited to that app's package. The
 * three public entry points all delegate to the same private open method, so they behave
 * identically.
 */
package com.altevia.stj_app.utils.taobao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 在淘宝客户端中打开商品, 店铺和优惠券页面
 */
public class TaobaoNavigator {
    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    public static void openDetail(Activity activity, String url) {
        open(activity, url);
    }

    public static void openShop(Activity activity, String url) {
        open(activity, url);
    }

    public static void openCoupon(Activity activity, String url) {
        open(activity, url);
    }

    private static void open(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(TAOBAO_PACKAGE);
        activity.startActivity(intent);
    }
}
