/*
 * Read-only profile data for the personal page: header image and name as strings, plus an integer
 * order status code, getters only.
 */
package com.altevia.stj_app.modes.mine;

import java.io.Serializable;

/**
 * 我的页面的用户信息
 */
public class MineInfoEntity implements Serializable {
    private String headerImg;
    private String name;
    private int orderStatusCode;

    public String getHeaderImg() {
        return headerImg;
    }

    public String getName() {
        return name;
    }

    public int getOrderStatusCode() {
        return orderStatusCode;
    }
}
