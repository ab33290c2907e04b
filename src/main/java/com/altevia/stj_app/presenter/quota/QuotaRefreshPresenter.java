/*
 * Re-runs the loginDdq request from LoanApi and passes the outcome to a QuotaBaseView. attachView
 * or setView stores the view and detachView clears it; loadRefreshState needs a view at call time,
 * and its callbacks drop the reply if the view has been cleared meanwhile. A successful reply is
 * forwarded whole to refreshUi, while any failure shows a toast through TooltipUtils; in both
 * cases the loading indicator is then hidden.
 */
package com.altevia.stj_app.presenter.quota;

import com.altevia.lib_common.base.BasePresenter;
import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.api.LoanApi;

public class QuotaRefreshPresenter implements BasePresenter {
    /**
     * Package-private, so classes in the same package can read or replace the view without the
     * setter.
     */
    com.altevia.stj_app.view.quota.detail.QuotaBaseView view;

    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException unless the view is a QuotaBaseView.
        this.setView((com.altevia.stj_app.view.quota.detail.QuotaBaseView) view);
    }

    public void setView(com.altevia.stj_app.view.quota.detail.QuotaBaseView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void loadRefreshState(){
        view.showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.getServiceApi(LoanApi.class).loginDdq(), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                // The raw cast assumes RetrofitUtils delivers a NetRequestResult.
                handleResult((NetRequestResult) o);
            }

            public void handleResult(NetRequestResult<String> result) {
                // Guards against a reply arriving after detachView set the view to null.
                if (view == null) return;
                if (result.isSuccess()) {
                    // refreshUi receives the whole NetRequestResult, not only its data, so the
                    // view reads the payload itself.
                    view.refreshUi(result);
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
