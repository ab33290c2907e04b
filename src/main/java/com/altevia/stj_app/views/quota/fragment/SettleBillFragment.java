/*
 * Shows the settled-bill page with a background sized to the screen. Its action button posts a
 * newly built LargeLoanEntity on the default EventBus, so whichever subscribers are registered
 * elsewhere decide what happens next.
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
import com.altevia.stj_app.databinding.FragmentQuotaSettleBillBinding;
import com.altevia.stj_app.modes.quota.LargeLoanEntity;

import org.greenrobot.eventbus.EventBus;

public class SettleBillFragment extends DataBindingFragment<FragmentQuotaSettleBillBinding>{
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_settle_bill;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Width is the screen width minus 40 dp; height is two thirds of the width, using integer
        // division. For example, a 1080 px screen gives 720 px.
        CommonUtils.setLayoutParams(dataBind.backgroundView,
                CommonUtils.getWidth(getActivity()) - CommonUtils.Dp2Px(getActivity(), 40),
                CommonUtils.getWidth(getActivity()) - CommonUtils.getWidth(getActivity()) / 3);
        dataBind.btnAction.setOnClickListener(v -> {
            // No field of the event is set here; it reaches whichever LargeLoanEntity subscribers
            // are registered on the default bus at the moment of the click.
            EventBus.getDefault().post(new LargeLoanEntity());
        });
    }
}
