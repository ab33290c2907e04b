/*
 * Entry page of the quota flow. Its start button routes the user by the login name and bill flag
 * held in AppData: one case opens the original bill page as a native activity, and every other
 * case opens the loan web page.
 */
package com.altevia.stj_app.views.quota.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.altevia.lib_common.base.DataBindingFragment;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.FragmentQuotaNewStartBinding;
import com.altevia.stj_app.views.CommonWebViewActivity;
import com.altevia.stj_app.views.mine.BillOriginActivity;
import com.altevia.stj_app.views.mine.MyBillActivity;
import com.altevia.stj_app.views.quota.LargeLoanWebViewAvtivity;

public class NewStartFragment extends DataBindingFragment<FragmentQuotaNewStartBinding> {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_new_start;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataBind.btnStart.setOnClickListener(v ->
        {
            // one specific login account without the bill flag opens the original bill page
            if("13900000000".equals(AppData.INSTANCE.getLoginName()) && TextUtils.isEmpty(AppData.INSTANCE.getIsShowBill())){
                // The host activity goes into the static MyBillActivity.activities list before the
                // bill page starts; nothing in this fragment takes it out again.
                MyBillActivity.activities.add(getActivity());
                startActivity(new Intent(getActivity(), BillOriginActivity.class));
            }else {
                // Reached by every other login, and by that same login once the bill flag is
                // non-empty; the boolean passed with loanUrl is always true here.
                LargeLoanWebViewAvtivity.start(getActivity(), CommonWebViewActivity.pages.loanUrl, true);
            }
        });
    }

    /**
     * Both visibility hooks only forward to the base class and add no behaviour.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
