/*
 * Inflates the immediate-application layout with an empty toolbar setup and no view logic of its
 * own.
 */
package com.altevia.stj_app.views.quota.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.altevia.lib_common.base.DataBindingFragment;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.FragmentQuotaImmediateApplicationBinding;
import com.altevia.stj_app.widget.QuotaStartApplicationDialog;

public class ImmediateApplicationFragment extends DataBindingFragment<FragmentQuotaImmediateApplicationBinding> {

    private QuotaStartApplicationDialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_immediate_application;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only the base class setup runs; no binding in the layout gets listeners or text here.
        super.onViewCreated(view, savedInstanceState);
    }
}
