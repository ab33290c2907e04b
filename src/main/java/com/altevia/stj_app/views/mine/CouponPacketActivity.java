/*
 * Fetches the user's coupon bag once, when data is initialized, and fills three LinearLayouts
 * (unused, expired and used) with plain TextView rows. initData shows a loading dialog and
 * requests getMyCouponBag through RetrofitUtils, and the dialog is hidden in both the success and
 * the failure callback. A response that is not successful or carries no data only shows its
 * message as a toast and leaves the lists untouched. showCoupons clears a list before adding rows,
 * and addRow builds each row.
 */
package com.altevia.stj_app.views.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.api.AccountApi;
import com.altevia.stj_app.databinding.CouponPacketBinding;
import com.altevia.stj_app.modes.mine.CouponBag;
import com.altevia.stj_app.modes.mine.CouponEntity;

import java.util.List;

/**
 * 我的优惠券: 未使用, 已过期, 已使用
 */
public class CouponPacketActivity extends DataBindActivity<CouponPacketBinding> {

    /**
     * Needs no extras, because everything the screen shows is loaded later in initData.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CouponPacketActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_coupon_packet;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("我的优惠券");
        toolbarHelper.getToolbar().setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadingDialog();
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).getMyCouponBag(),
                new RetrofitUtils.OnHttpCallBack<NetRequestResult<CouponBag>>() {
                    @Override
                    public void onSuccessful(NetRequestResult<CouponBag> result) {
                        // Hidden before branching, so the dialog closes whether the response is
                        // usable or not.
                        hideLoadingDialog();
                        if (result.isSuccess() && result.getData() != null) {
                            // Each of the three lists is filled from its own field of the same
                            // CouponBag, so one response fills all three sections.
                            showCoupons(dataBind.unusedList, result.getData().getNoUserCouponList());
                            showCoupons(dataBind.expiredList, result.getData().getExpireCouponList());
                            showCoupons(dataBind.usedList, result.getData().getUsedCouponList());
                        } else {
                            TooltipUtils.showToastS(result.getMessage());
                        }
                    }

                    @Override
                    public void onFaild(String error) {
                        hideLoadingDialog();
                        TooltipUtils.showToastS(error);
                    }
                });
    }

    private void showCoupons(LinearLayout list, List<CouponEntity> coupons) {
        // Clearing first means a list only ever shows rows from the latest call, never rows
        // stacked from an earlier one.
        list.removeAllViews();
        // A null list and an empty list are treated alike: one placeholder row is added, so a
        // section is never left blank.
        if (coupons == null || coupons.isEmpty()) {
            addRow(list, "暂无优惠券");
            return;
        }
        for (CouponEntity coupon : coupons) {
            // Joins name, a yen sign with the amount, and the expiry label with two-space gaps;
            // for a coupon named A with amount 10 the row starts "A  ¥10  有效期至" followed by the
            // expire time as text. A null field prints as "null".
            addRow(list, coupon.getCouponName() + "  ¥" + coupon.getAmount() + "  有效期至" + coupon.getExpireTime());
        }
    }

    private void addRow(LinearLayout list, String text) {
        TextView row = new TextView(this);
        row.setText(text);
        // The 16 is in raw pixels, not dp, so the spacing looks smaller on dense screens.
        row.setPadding(0, 16, 0, 16);
        list.addView(row);
    }
}
