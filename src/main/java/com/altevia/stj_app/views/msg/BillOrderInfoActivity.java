/*
 * Shows a fixed bill information screen: the base activity inflates the layout, the toolbar gets
 * its title and a back arrow that finishes the screen, and initView binds nothing.
 */
package com.altevia.stj_app.views.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.BillOrderInfoBinding;

public class BillOrderInfoActivity extends DataBindActivity<BillOrderInfoBinding> {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_bill_order_info;
    }

    public static void start(Activity activity) {
        // The intent carries no extras, so callers pass nothing to this screen.
        activity.startActivity(new Intent().setClass(activity, BillOrderInfoActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("账单信息");
        toolbarHelper.getToolbar().setNavigationOnClickListener(v -> finish());
    }
}
