/*
 * Stand-in for the Alipay SDK's PayTask (billing SDK, not served): answers unpaid (user
 * cancelled) unless a test's own call sets the next answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** Pays an order string through Alipay; call from a worker thread. */
public class PayTask {

    /** Paid. */
    public static final String STATUS_PAID = "9000";
    /** The user cancelled. */
    public static final String STATUS_CANCELLED = "6001";
    /** The order could not be paid. */
    public static final String STATUS_FAILED = "4000";

    private static volatile String sNextStatusForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets the status the next {@link #payV2} answers (once); for tests only. No Alipay app is
     * reached by this stand-in, so without it every payment answers {@link #STATUS_CANCELLED}.
     */
    public static void setNextResultForTest(String resultStatus) {
        sNextStatusForTest = resultStatus;
    }

    /**
     * Pays {@code orderInfo}.
     *
     * @return "resultStatus" ("9000" paid, "6001" cancelled, "4000" failed), "result", "memo"
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        if (TextUtils.isEmpty(orderInfo) || activity == null) {
            status = STATUS_FAILED;
        } else {
            status = sNextStatusForTest != null ? sNextStatusForTest : STATUS_CANCELLED;
        }
        sNextStatusForTest = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", memo(status));
        return result;
    }

    private static String memo(String status) {
        if (STATUS_PAID.equals(status)) {
            return "支付成功";
        }
        if (STATUS_CANCELLED.equals(status)) {
            return "用户中途取消";
        }
        return "订单支付失败";
    }
}
