/*
 * Splits coupons into three lists, each kept and returned as given. The class does not move a
 * coupon between lists or check that a coupon appears in only one.
 */
package com.altevia.stj_app.modes.mine;

import java.util.List;

/**
 * 优惠券关联类
 */

public class CouponBag {

    /**
     * These fields are package-private, so code in this package can read or replace the lists
     * without the accessors. Each list is null until set.
     */
    List<CouponEntity> noUserCouponList;
    List<CouponEntity> expireCouponList;
    List<CouponEntity> usedCouponList;

    public List<CouponEntity> getNoUserCouponList() {
        return noUserCouponList;
    }

    public void setNoUserCouponList(List<CouponEntity> noUserCouponList) {
        this.noUserCouponList = noUserCouponList;
    }

    public List<CouponEntity> getExpireCouponList() {
        return expireCouponList;
    }

    public void setExpireCouponList(List<CouponEntity> expireCouponList) {
        this.expireCouponList = expireCouponList;
    }

    public List<CouponEntity> getUsedCouponList() {
        return usedCouponList;
    }

    public void setUsedCouponList(List<CouponEntity> usedCouponList) {
        this.usedCouponList = usedCouponList;
    }
}
