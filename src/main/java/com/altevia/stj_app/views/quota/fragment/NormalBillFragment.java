/*
 * Shows the current bill from LoanEntityHolder, with the amount split into a full-size integer
 * part and a half-size decimal part. The repay button asks a QuotaRefreshPresenter for the refresh
 * state, which returns through refreshUi and opens the string data as a web page. The presenter
 * lives from onViewCreated until onDestroyView.
 */
package com.altevia.stj_app.views.quota.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.altevia.lib_common.base.DataBindingFragment;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.SpannableUtils;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.stj_app.R;
import com.altevia.stj_app.view.quota.detail.QuotaDetailView;
import com.altevia.stj_app.databinding.FragmentQuotaNormalBillBinding;
import com.altevia.stj_app.modes.quota.Payment;
import com.altevia.stj_app.presenter.quota.LoanEntityHolder;
import com.altevia.stj_app.presenter.quota.QuotaRefreshPresenter;
import com.altevia.stj_app.views.CommonWebViewActivity;

public class NormalBillFragment extends DataBindingFragment<FragmentQuotaNormalBillBinding> implements QuotaDetailView{

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quota_normal_bill;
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
        // The unchecked cast expects a NetRequestResult<String>; any other payload throws
        // ClassCastException.
        showResultPage((NetRequestResult<String>) data);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The background is as wide as the screen and 20 dp taller than it is wide; a 1080 px
        // screen at 3x density gives 1080 by 1140 px.
        CommonUtils.setLayoutParams(dataBind.backgroundView,
                CommonUtils.getWidth(getActivity()),
                CommonUtils.getWidth(getActivity()) + CommonUtils.Dp2Px(getActivity(),20));
        // Read without a null check, so a payment must already be in the holder when this view is
        // created.
        Payment payment = LoanEntityHolder.holder.getPayment();
        presenter = new QuotaRefreshPresenter();
        presenter.setView(this);
        dataBind.btnRepay.setOnClickListener(v -> presenter.loadRefreshState());
        // The split below needs at least three characters; for example, a formatted 1234.56
        // becomes 1234 at full size and .56 at half size.
        String amount = CommonUtils.formatAmount(payment.getCurrentRepaymentAmount());
        // the last three characters (decimal part) are shown at half size
        dataBind.tvAmount.setText(SpannableUtils.getBuilder(amount.substring(0, amount.length() - 3))
                .append(amount.substring(amount.length() - 3, amount.length()))
                .setProportion(.5f)
                .create());
        // The due time is concatenated directly, with no empty check.
        dataBind.tvDueDate.setText("  账单还款日  " + payment.getCurrentDueTime() + "日");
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
        // The web page address is the result's data field; the static toolbar flag is set after
        // start.
        CommonWebViewActivity.start(getActivity(), "账单还款", netRequestResult.getData());
        CommonWebViewActivity.setShowToolbar(true);

    }
}
