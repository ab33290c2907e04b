/*
 * Runs an Alipay payment on a new thread as soon as the object is built, and reports paid or not
 * on the activity's UI thread.
 */
package com.altevia.stj_app.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: 在子线程调起支付, 在主线程回调结果
 */
public class AlipayPayer {
    /**
     * 支付成功的状态码
     */
    private static final String STATUS_PAID = "9000";

    public interface AlipayPayCallback {
        void onSuccess();

        void onFail();
    }

    public AlipayPayer(final Activity activity, final String order, final AlipayPayCallback callback) {
        new Thread(() -> {
            // payV2 blocks until the payment ends, hence the worker thread.
            Map<String, String> result = new PayTask(activity).payV2(order, true);
            // Any status other than the success code, including none, counts as failure.
            boolean paid = TextUtils.equals(STATUS_PAID, result.get("resultStatus"));
            activity.runOnUiThread(() -> {
                if (paid) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            });
        }).start();
    }
}
