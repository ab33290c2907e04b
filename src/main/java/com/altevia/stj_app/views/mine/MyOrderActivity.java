/*
 * Shows the my-orders layout under a titled toolbar. The toolbar's navigation arrow goes through
 * onBackPressed, so back handling matches the system back key. initView binds no views, so
 * everything on screen comes from the layout.
 */
package com.altevia.stj_app.views.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.MyOrderBinding;

public class MyOrderActivity extends DataBindActivity<MyOrderBinding> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyOrderActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("我的订单");
        toolbarHelper.getToolbar().setNavigationOnClickListener(view -> onBackPressed());

    }

    @Override
    protected void initView(Bundle bundle) {

    }

}
