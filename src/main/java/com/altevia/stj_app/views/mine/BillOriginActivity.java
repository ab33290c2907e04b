/*
 * Bill-detail screen: it loads its layout and sets a titled toolbar whose navigation button
 * triggers back. initView adds nothing, so all shown content comes from the layout.
 */
package com.altevia.stj_app.views.mine;

import android.os.Bundle;

import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.BillOriginBinding;

/**
 * 账单明细
 */
public class BillOriginActivity extends DataBindActivity<BillOriginBinding> {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_bill_origin;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("账单明细");
        toolbarHelper.getToolbar().setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void initView(Bundle bundle) {

    }
}
