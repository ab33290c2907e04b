/*
 * Immutable event holding a tab index, posted with index 2 by the member-center bridge.
 */
package com.altevia.stj_app.modes;

/**
 * 切换首页标签的事件, 携带标签的下标
 */
public class MainTeb {
    private final int index;

    public MainTeb(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
