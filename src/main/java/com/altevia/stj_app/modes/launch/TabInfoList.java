/*
 * Describes one tab entry: a title, a target web address and a native marker, each stored as
 * given.
 */
package com.altevia.stj_app.modes.launch;

public class TabInfoList {
    private String tabTitle; // 标题名称
    private String webUrl; // 跳转地址
    /**
     * This is held as a String, not a boolean, so callers compare its text. It is null until set.
     */
    private String isNative;

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getIsNative() {
        return isNative;
    }

    public void setIsNative(String isNative) {
        this.isNative = isNative;
    }
}
