/*
 * Hosts a HomeWebViewLayout that always loads the template page, with the login token, member
 * status and effective days substituted into it. The layout is flagged on every resume and removed
 * from the container in onDestroy. Building the view also resets the static pageClosed flag of
 * LargeLoanWebViewAvtivity.
 */
package com.altevia.stj_app.views.quota.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.altevia.lib_common.base.DataBindingFragment;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.FragmentQuotaScheduleBinding;
import com.altevia.stj_app.presenter.quota.LoanEntityHolder;
import com.altevia.stj_app.views.CommonWebViewActivity;
import com.altevia.stj_app.views.MainActivity;
import com.altevia.stj_app.views.quota.LargeLoanWebViewAvtivity;
import com.altevia.stj_app.widget.HomeWebViewLayout;

public class ScheduleTokenFragment extends DataBindingFragment<FragmentQuotaScheduleBinding>{

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_schedule;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    /**
     * Assigned in onViewCreated; onResume relies on it.
     */
    HomeWebViewLayout webLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LargeLoanWebViewAvtivity.pageClosed = false;
        webLayout = new HomeWebViewLayout(getActivity());
        // fill the login token, member status and effective days into the page template
        webLayout.loadUrlExt(CommonWebViewActivity.pages.templateUrl.
                replace("tokenkey", AppData.INSTANCE.getLoginToken()).
                replace("isVipkey",MainActivity.memberInfo == null?"0":MainActivity.memberInfo.getMemberStatus()+"").
                replace("daykey",LoanEntityHolder.holder.getEffectiveDays()+""));
        dataBind.webContainer.addView(webLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not just the first.
        webLayout.setIsyi(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the web layout from the container when the fragment is destroyed.
        dataBind.webContainer.removeAllViews();
    }
}
