/*
 * Shows the current payment held in LoanEntityHolder: the total repayment, the due day and the
 * current amount. The repay button asks a QuotaRefreshPresenter for the refresh state. Its answer
 * comes back through refreshUi, and the string data is opened as a web page in
 * CommonWebViewActivity. The presenter is attached in onViewCreated and detached in onDestroyView.
 */
package com.altevia.stj_app.views.quota.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.altevia.lib_common.base.DataBindingFragment;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.stj_app.R;
import com.altevia.stj_app.view.quota.detail.QuotaDetailView;
import com.altevia.stj_app.databinding.FragmentQuotaNormalBill1Binding;
import com.altevia.stj_app.modes.quota.Payment;
import com.altevia.stj_app.presenter.quota.LoanEntityHolder;
import com.altevia.stj_app.presenter.quota.QuotaRefreshPresenter;
import com.altevia.stj_app.views.CommonWebViewActivity;

public class NormalBillDetailFragment extends DataBindingFragment<FragmentQuotaNormalBill1Binding> implements QuotaDetailView {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_normal_bill_1;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {
    }
    /**
     * Null until onViewCreated runs; onDestroyView dereferences it.
     */
    private QuotaRefreshPresenter presenter;

    @Override
    public void refreshUi(Object data) {
        // The unchecked cast expects a NetRequestResult<String> from the presenter; anything else
        // throws ClassCastException.
        showResultPage((NetRequestResult<String>) data);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The payment is dereferenced below without a null check, so it must be loaded into the
        // holder before this view is created.
        Payment payment = LoanEntityHolder.holder.getPayment();
        presenter = new QuotaRefreshPresenter();
        presenter.setView(this);
        dataBind.btnRepay.setOnClickListener(v -> presenter.loadRefreshState());

        // TextUtils.isEmpty is true for both null and empty, so a missing amount shows as the
        // currency sign followed by 0.
        dataBind.tvRepaymentAmount.setText("¥"+(TextUtils.isEmpty(payment.repaymentAmount)?"0":payment.repaymentAmount));

        // The ternary binds before the concatenation, so an empty due time shows a bare 0 with no
        // day suffix, while a value such as 15 shows as 15 with the suffix.
        dataBind.tvDueDate.setText(TextUtils.isEmpty(payment.currentDueTime)?"0":payment.currentDueTime + "日");
        dataBind.tvCurrentAmount.setText("¥"+(TextUtils.isEmpty(payment.currentRepaymentAmount)?"0": payment.currentRepaymentAmount));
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
        // The web page address is the result's data field; the static toolbar flag is set once
        // start has been called.
        CommonWebViewActivity.start(getActivity(), "账单还款", netRequestResult.getData());
        CommonWebViewActivity.setShowToolbar(true);

    }
}
