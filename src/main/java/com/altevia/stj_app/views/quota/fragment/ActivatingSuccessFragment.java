/*
 * Shows the amount and expiry date of a freshly activated quota, read from the shared
 * LoanEntityHolder. Pressing the button asks a QuotaRefreshPresenter for the refresh state. The
 * presenter reports back through the QuotaBaseView callbacks implemented here: loading, toast, and
 * finally refreshUi, whose string payload is opened in CommonWebViewActivity. The presenter is
 * created and attached in onViewCreated and detached in onDestroyView, so its callbacks reach this
 * fragment only while the view exists.
 */
package com.altevia.stj_app.views.quota.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.altevia.lib_common.base.DataBindingFragment;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.stj_app.R;
import com.altevia.stj_app.view.quota.detail.QuotaBaseView;
import com.altevia.stj_app.databinding.ActivatingSuccessBinding;
import com.altevia.stj_app.presenter.quota.LoanEntityHolder;
import com.altevia.stj_app.presenter.quota.QuotaRefreshPresenter;
import com.altevia.stj_app.views.CommonWebViewActivity;
import com.altevia.stj_app.views.MainActivity;

import java.util.Date;

public class ActivatingSuccessFragment extends DataBindingFragment<ActivatingSuccessBinding> implements QuotaBaseView {

    /**
     * Null until onViewCreated runs, and onDestroyView dereferences it, so the two lifecycle calls
     * must come in that order.
     */
    private QuotaRefreshPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_activating_success;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {

    }

    @Override
    public void refreshUi(Object data) {
        // The unchecked cast expects the presenter to deliver a NetRequestResult<String>; any
        // other payload fails here with ClassCastException.
        showResultPage((NetRequestResult<String>) data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new QuotaRefreshPresenter();
        presenter.setView(this);
        // MainActivity.memberInfo is static and read without a null check, so it must be set
        // before this view is created.
        if (MainActivity.memberInfo.getMemberStatus() == 2) {
            dataBind.btnWithdraw.setText("立即提现");
        } else if (MainActivity.memberInfo.getMemberStatus() == 0) {
            dataBind.btnWithdraw.setText("立即提现");
        } else {
            dataBind.btnWithdraw.setText("立即提现");
        }
        dataBind.btnWithdraw.setOnClickListener(v -> presenter.loadRefreshState());
        // The preview amount is appended after the currency sign exactly as the holder returns it,
        // with no formatting.
        dataBind.tvAmount.setText("¥" + LoanEntityHolder.holder.getPreviewAmount());
        // The day offset passed to getSomeDay is effectiveDays + 1, counted from now; for example,
        // 30 effective days gives an offset of 31 before the yyyy.MM.dd formatting.
        dataBind.tvValidDate.setText("  有效期至  " + CommonUtils.formatDate(CommonUtils.getSomeDay(new Date(), LoanEntityHolder.holder.getEffectiveDays() + 1), "yyyy.MM.dd"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that arrives after the page has gone is dropped by the presenter.
        presenter.detachView();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showToastMessage(String message) {
        TooltipUtils.showToastL(message);
    }

    public void showResultPage(NetRequestResult<String> netRequestResult) {
        // The page address is the result's data field; the static toolbar flag is set after start
        // is called.
        CommonWebViewActivity.start(getActivity(), "额度提现", netRequestResult.getData());
        CommonWebViewActivity.setShowToolbar(true);
    }
}
