/*
 * Rate-limits clicks with one static timestamp shared by every caller in the process.
 */
package com.altevia.stj_app.utils;

/**
 * 限制快速连点事件间隔（毫秒）
 */
public class ClickThrottle {
    private static final int MIN_CLICK_INTERVAL = 500; // 500ms
    private static long lastClickTime = 0;

    /**
     * 判断是否允许点击
     * @return true 可以触发，false 忽略
     */
    public static boolean allowClick() {
        long now = System.currentTimeMillis();
        boolean allow = now - lastClickTime >= MIN_CLICK_INTERVAL;
        // Updated even on refusal: clicks at 1000, 1300 and 1600 ms are refused after the first,
        // 2200 ms passes.
        lastClickTime = now;
        return allow;
    }
}
