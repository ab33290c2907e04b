/*
 * Fetches the notice list through NoticeApi for a DetailPageView and reports the outcome back to
 * that view. A view must be stored through attachView or setView before loadData runs, because
 * loadData and its callback read the field directly; detachView clears it. Each load shows the
 * loading indicator first and hides it on every outcome, then passes the response data to
 * refreshUi or shows the server message or error text as a toast.
 */
package com.altevia.stj_app.presenter.fetch;

import com.altevia.lib_common.base.BasePresenter;
import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.api.NoticeApi;

public class DetailPresenter implements BasePresenter {
    private com.altevia.stj_app.contract.fetch.DetailPageView view;

    @Override
    public void attachView(BaseView view) {
        // Any BaseView that is not a DetailPageView makes this cast fail with ClassCastException.
        setView((com.altevia.stj_app.contract.fetch.DetailPageView) view);
    }

    public void setView(com.altevia.stj_app.contract.fetch.DetailPageView view) {
        this.view = view;
    }

    public void loadData() {
        view.showLoading();
        RetrofitUtils.toSubscribe(
                RetrofitUtils.serviceApi(NoticeApi.class).getNoticeList(),
                new RetrofitUtils.OnHttpCallBack() {
                    @Override
                    public void onSuccessful(Object o) {
                        // The raw cast only checks that the callback object is a NetRequestResult;
                        // its payload type is not checked at runtime.
                        handleResult((NetRequestResult) o);
                    }

                    public void handleResult(NetRequestResult result) {
                        view.hideLoading();
                        // A reply that arrives but is not successful ends as a toast, the same as
                        // a transport failure in onFaild.
                        if (result.isSuccess()) {
                            view.refreshUi(result.getData());
                        } else {
                            view.showToastMessage(result.getMessage());

                        }
                    }

                    @Override
                    public void onFaild(String error) {
                        view.hideLoading();
                        view.showToastMessage(error);

                    }
                });

    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
