/*
 * Shows the bill screen, with the activity_my_bill layout and a toolbar whose back arrow goes
 * through onBackPressed. The static activities list is declared here for the pages of the bill
 * flow to share, but nothing in this class adds to it, reads it or clears it.
 */
package com.altevia.stj_app.views.mine;

import android.app.Activity;
import android.os.Bundle;

import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.MyBillBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单
 */
public class MyBillActivity extends DataBindActivity<MyBillBinding> {

    /**
     * 账单流程中打开过的页面
     */
    public static List<Activity> activities = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_bill;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("我的账单");
        // Uses onBackPressed rather than finish, so any back handling that the activity or its
        // base class sets up also applies to the toolbar arrow.
        toolbarHelper.getToolbar().setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void initView(Bundle bundle) {

    }
}
