/*
 * Groups two counts, a prompt text and a banner list, each stored and returned as given with
 * nothing derived.
 */
package com.altevia.stj_app.modes.mine;

import java.util.List;

public class CommentBcp {

    /**
     * Both counts read 0 when never set, which looks the same as a real zero.
     */
    private int collectCount;
    private String promptInfo;
    private int orderCount;
    /**
     * This is null until set. The getter returns this same list object, so changes made through it
     * show up here.
     */
    private List<CommentBcpBanner> banner;

    public List<CommentBcpBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<CommentBcpBanner> banner) {
        this.banner = banner;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
