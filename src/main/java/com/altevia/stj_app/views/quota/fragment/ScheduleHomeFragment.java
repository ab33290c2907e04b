/*
 * Hosts a HomeWebViewLayout whose address is chosen when the view is created. Either the home page
 * is loaded, or a template page with the login token, member status and effective days filled in.
 * The web layout is flagged on every resume and removed from the container in onDestroy. The
 * static pageClosed flag of LargeLoanWebViewAvtivity is reset each time the view is built.
 */
package com.altevia.stj_app.views.quota.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

public class ScheduleHomeFragment extends DataBindingFragment<FragmentQuotaScheduleBinding>{

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_schedule;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    /**
     * Built in onViewCreated; onResume relies on it being set.
     */
    HomeWebViewLayout webLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LargeLoanWebViewAvtivity.pageClosed = false;
        webLayout = new HomeWebViewLayout(getActivity());
        // home page for product types 1 and 100 when enabled, otherwise the filled-in page template
        webLayout.loadUrlExt(!TextUtils.isEmpty(AppData.INSTANCE.getIsShowHome()) &&
                (LoanEntityHolder.productType == 1 || LoanEntityHolder.productType == 100) ? CommonWebViewActivity.pages.homeUrl :CommonWebViewActivity.pages.templateUrl.
                replace("tokenkey", AppData.INSTANCE.getLoginToken()).
                replace("isVipkey",MainActivity.memberInfo == null?"0":MainActivity.memberInfo.getMemberStatus()+"").
                replace("daykey",LoanEntityHolder.holder == null || TextUtils.isEmpty(LoanEntityHolder.holder.getEffectiveDays()+"") ?"0":LoanEntityHolder.holder.getEffectiveDays()+""));
        dataBind.webContainer.addView(webLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume so the flag holds after every return to the foreground.
        webLayout.setIsyi(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the removal when the binding or its container is no longer present at destroy
        // time.
        if(dataBind != null && dataBind.webContainer != null){
            dataBind.webContainer.removeAllViews();
        }
    }
}
