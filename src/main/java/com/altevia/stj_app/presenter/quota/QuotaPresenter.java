/*
 * Drives a QuotaView through five LoanApi requests and one AccountApi switch lookup, each started
 * by its own load method. Every method shows the loading indicator, subscribes through
 * RetrofitUtils, and in the callback returns early if detachView has cleared the view, so a reply
 * that arrives after detach is dropped. Past that check, success calls a view hook specific to the
 * request, failure shows the server message or error string through TooltipUtils, and the loading
 * indicator is hidden. A view must be attached before any load method is called, because the first
 * showLoading call is not guarded.
 */
package com.altevia.stj_app.presenter.quota;

import com.altevia.lib_common.base.BasePresenter;
import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.api.AccountApi;
import com.altevia.stj_app.api.LoanApi;
import com.altevia.stj_app.modes.quota.SwitchByCode;
import com.altevia.stj_app.modes.quota.VerifyUser;
import com.altevia.stj_app.presenter.ESwitchByCode;

public class QuotaPresenter implements BasePresenter {
    private com.altevia.stj_app.view.quota.detail.QuotaView view;

    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException if the attached view is not a QuotaView.
        setView((com.altevia.stj_app.view.quota.detail.QuotaView) view);
    }

    public void setView(com.altevia.stj_app.view.quota.detail.QuotaView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }


    /**
     * Requests the credit progress; the String payload is not passed on, so success only triggers
     * onCreditProgressLoaded.
     */
    public void loadCertifyState(){
        view.showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.getServiceApi(LoanApi.class).getCreditProgress(), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                // The unchecked cast relies on RetrofitUtils delivering a NetRequestResult; the
                // generic parameter is erased and not checked at runtime.
                handleResult((NetRequestResult) o);
            }

            public void handleResult(NetRequestResult<String> result) {
                // The view may have been detached while the request was in flight; returning here
                // skips both the view call and the toast.
                if (view == null) return;
                if (result.isSuccess()) {
                    view.onCreditProgressLoaded();
                    view.hideLoading();
                } else{
                    // Toasts go through TooltipUtils rather than the view, so the message is shown
                    // independently of the QuotaView.
                    TooltipUtils.showToastL(result.getMessage());
                    view.hideLoading();
                }
            }

            @Override
            public void onFaild(String error) {
                if (view == null) return;
                TooltipUtils.showToastL(error);
                view.hideLoading();
            }
        });
    }

    /**
     * Asks the server whether the user passes verification and reports a single boolean to the
     * view.
     */
    public void loadVerifyUser(){
        view.showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.getServiceApi(LoanApi.class).verifyUser(), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                handleResult((NetRequestResult) o);
            }

            public void handleResult(NetRequestResult<VerifyUser> result) {
                if (view == null) return;
                // isPass is read only when the data is non-null, so the short-circuit also avoids
                // a null dereference: null data gives true, data with isPass false gives false.
                if (result.isSuccess()) {
                    // 无数据时视为通过
                    view.onVerifyUserResult(result.getData()==null || result.getData().isPass());
                    view.hideLoading();
                } else{
                    TooltipUtils.showToastL(result.getMessage());
                    view.hideLoading();
                }
            }

            @Override
            public void onFaild(String error) {
                if (view == null) return;
                TooltipUtils.showToastL(error);
                view.hideLoading();
            }
        });
    }

    /**
     * Calls pullSmallMobileBill; success only signals onSmallMobileBillPulled, the String payload
     * is ignored.
     */
    public void loadAccountStatus(){
        view.showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.getServiceApi(LoanApi.class).pullSmallMobileBill(), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                handleResult((NetRequestResult) o);
            }

            public void handleResult(NetRequestResult<String> result) {
                if (view == null) return;
                if (result.isSuccess()) {
                    view.onSmallMobileBillPulled();
                    view.hideLoading();
                } else{
                    TooltipUtils.showToastL(result.getMessage());
                    view.hideLoading();
                }
            }

            @Override
            public void onFaild(String error) {
                if (view == null) return;
                TooltipUtils.showToastL(error);
                view.hideLoading();
            }
        });
    }

    /**
     * Sends pushOrder and lets the view continue even when the server rejects it.
     */
    public void loadSwitchState(){
        view.showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.getServiceApi(LoanApi.class).pushOrder(), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                handleResult((NetRequestResult) o);
            }

            public void handleResult(NetRequestResult<String> result) {
                if (view == null) return;
                // 无论成功与否都通知视图
                if (result.isSuccess()) {
                    view.onOrderPushed();
                    view.hideLoading();
                } else{
                    // onOrderPushed runs before the toast here; onFaild does not call it, so only
                    // a request that got a reply moves the view on.
                    view.onOrderPushed();
                    TooltipUtils.showToastL(result.getMessage());
                    view.hideLoading();
                }
            }

            @Override
            public void onFaild(String error) {
                if (view == null) return;
                TooltipUtils.showToastL(error);
                view.hideLoading();
            }
        });
    }

    /**
     * Calls loginDdq and passes its String data to onQuotaDataLoaded; QuotaRefreshPresenter issues
     * the same request but hands over the whole result.
     */
    public void loadQuotaData(){
        view.showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.getServiceApi(LoanApi.class).loginDdq(), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                handleResult((NetRequestResult) o);
            }

            public void handleResult(NetRequestResult<String> result) {
                if (view == null) return;
                if (result.isSuccess()) {
                    view.onQuotaDataLoaded(result.getData());
                    view.hideLoading();
                } else{
                    TooltipUtils.showToastL(result.getMessage());
                    view.hideLoading();
                }
            }

            @Override
            public void onFaild(String error) {
                if (view == null) return;
                TooltipUtils.showToastL(error);
                view.hideLoading();
            }
        });
    }

    /**
     * 获取拉取账单的方式
     */
    public void loadBillType(){
        view.showLoading();
        // The switch code comes from the ESwitchByCode mobile-bill constant, and the SwitchByCode
        // data is passed to onBillTypeLoaded as returned, with no null check like the one in
        // loadVerifyUser.
        RetrofitUtils.toSubscribe(RetrofitUtils.getServiceApi(AccountApi.class).getSwitchByCode(ESwitchByCode.TYPE_SWITCHBYCODE_MOBILE_BILL_TYPE.getType()), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                handleResult((NetRequestResult) o);
            }

            public void handleResult(NetRequestResult<SwitchByCode> result) {
                if (view == null) return;
                if (result.isSuccess()) {
                    view.onBillTypeLoaded(result.getData());
                    view.hideLoading();
                } else{
                    TooltipUtils.showToastL(result.getMessage());
                    view.hideLoading();
                }
            }

            @Override
            public void onFaild(String error) {
                if (view == null) return;
                TooltipUtils.showToastL(error);
                view.hideLoading();
            }
        });
    }
}
