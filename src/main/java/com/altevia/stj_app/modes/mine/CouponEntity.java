/*
 * Read-only coupon record: name, amount and expiry time are all held as strings and exposed
 * through getters only, with no setters.
 */
package com.altevia.stj_app.modes.mine;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponEntity implements Serializable {
    private String couponName;
    private String amount;
    private String expireTime;

    public String getCouponName() {
        return couponName;
    }

    public String getAmount() {
        return amount;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
