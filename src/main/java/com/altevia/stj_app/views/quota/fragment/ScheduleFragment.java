/*
 * Hosts a HomeWebViewLayout that loads the schedule page inside the layout's container. The web
 * layout is built and added in onViewCreated, flagged again on every resume, and removed from the
 * container in onDestroy. Creating the view also resets the static pageClosed flag of
 * LargeLoanWebViewAvtivity.
 */
package com.altevia.stj_app.views.quota.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.altevia.lib_common.base.DataBindingFragment;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.FragmentQuotaScheduleBinding;
import com.altevia.stj_app.views.CommonWebViewActivity;
import com.altevia.stj_app.views.quota.LargeLoanWebViewAvtivity;
import com.altevia.stj_app.widget.HomeWebViewLayout;

public class ScheduleFragment extends DataBindingFragment<FragmentQuotaScheduleBinding>{

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_schedule;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    /**
     * Assigned in onViewCreated; onResume dereferences it, so the view must have been created
     * first.
     */
    HomeWebViewLayout webLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared each time this view is created, before the page starts loading.
        LargeLoanWebViewAvtivity.pageClosed = false;
        webLayout = new HomeWebViewLayout(getActivity());
        webLayout.loadUrlExt(CommonWebViewActivity.pages.scheduleUrl);
        dataBind.webContainer.addView(webLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only the first, so it holds again after the fragment
        // returns from the background.
        webLayout.setIsyi(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the web layout from the container when the fragment is destroyed.
        dataBind.webContainer.removeAllViews();
    }
}
