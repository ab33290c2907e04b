/*
 * Presenter for the personal page that holds the attached MineView and issues two network requests
 * through RetrofitUtils. Each request shows a loading indicator first and hides it on both success
 * and failure. The user-info request passes the response data to refreshUi, and the bill request
 * passes a string URL to showBillUrl. A response that is not a success shows the server message as
 * a toast, and a transport failure shows the error text. attachView must run before either load,
 * because both use the view at once.
 */
package com.altevia.stj_app.presenter.account;

import com.altevia.lib_common.base.BasePresenter;
import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.api.LoanApi;
import com.altevia.stj_app.api.MineApi;
import com.altevia.stj_app.view.common.MineView;

/**
 * 我的: 用户信息和账单地址
 */
public class MinePresenter implements BasePresenter {

    private MineView view;

    @Override
    public void attachView(BaseView baseView) {
        // The cast throws ClassCastException unless the attached view implements MineView.
        view = (MineView) baseView;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadMineInfo() {
        view.showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(MineApi.class).getMineInfo(), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onFaild(String msg) {
                view.hideLoading();
                view.showToastMessage(msg);
            }

            @Override
            public void onSuccessful(Object result) {
                // The callback is untyped here, so the result is cast to NetRequestResult before
                // it is read.
                onResult((NetRequestResult) result);
            }

            public void onResult(NetRequestResult result) {
                view.hideLoading();
                if (result.isSuccess()) {
                    view.refreshUi(result.getData());
                } else {
                    view.showToastMessage(result.getMessage());
                }
            }
        });
    }

    /**
     * 获取账单页面地址
     */
    public void loadBillUrl() {
        view.showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(LoanApi.class).loginDdq(), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onFaild(String msg) {
                view.hideLoading();
                view.showToastMessage(msg);
            }

            @Override
            public void onSuccessful(Object result) {
                // An unchecked cast: the data is treated as a String URL and goes straight to
                // showBillUrl.
                onResult((NetRequestResult<String>) result);
            }

            public void onResult(NetRequestResult<String> result) {
                view.hideLoading();
                if (result.isSuccess()) {
                    view.showBillUrl(result.getData());
                } else {
                    view.showToastMessage(result.getMessage());
                }
            }
        });
    }
}
