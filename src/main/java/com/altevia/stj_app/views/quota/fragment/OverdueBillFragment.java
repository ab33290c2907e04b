/*
 * Shows the overdue-bill page; the only logic resizes its background view to the screen when the
 * view is created.
 */
package com.altevia.stj_app.views.quota.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.altevia.lib_common.base.DataBindingFragment;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.FragmentQuotaOverdueBillBinding;

public class OverdueBillFragment extends DataBindingFragment<FragmentQuotaOverdueBillBinding> {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_overdue_bill;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Width is the screen width minus 40 dp; height is two thirds of the width, computed with
        // integer division. For example, a 1080 px screen gives 720 px.
        CommonUtils.setLayoutParams(dataBind.backgroundView,
                CommonUtils.getWidth(getActivity()) - CommonUtils.Dp2Px(getActivity(),40),
                CommonUtils.getWidth(getActivity()) - CommonUtils.getWidth(getActivity()) / 3);
    }
}
