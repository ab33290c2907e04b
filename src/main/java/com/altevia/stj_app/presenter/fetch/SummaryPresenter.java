/*
 * Loads the notice list for a SummaryPageView, using the same NoticeApi call and callback shape as
 * the detail and list presenters. The view reference is set by attachView or setView and cleared
 * by detachView; loadData must only run while one is set. The loading indicator is shown before
 * the request and hidden in both callback paths, after which the view gets either the data through
 * refreshUi or a toast with the message or error.
 */
package com.altevia.stj_app.presenter.fetch;

import com.altevia.lib_common.base.BasePresenter;
import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.api.NoticeApi;

public class SummaryPresenter implements BasePresenter {
    private com.altevia.stj_app.contract.fetch.SummaryPageView view;

    @Override
    public void attachView(BaseView view) {
        // Passing a view of another BaseView type fails here with ClassCastException.
        setView((com.altevia.stj_app.contract.fetch.SummaryPageView) view);
    }

    public void setView(com.altevia.stj_app.contract.fetch.SummaryPageView view) {
        this.view = view;
    }

    public void loadData() {
        view.showLoading();
        RetrofitUtils.toSubscribe(
                RetrofitUtils.serviceApi(NoticeApi.class).getNoticeList(),
                new RetrofitUtils.OnHttpCallBack() {
                    @Override
                    public void onSuccessful(Object o) {
                        // The cast to NetRequestResult is unchecked for its payload type.
                        handleResult((NetRequestResult) o);
                    }

                    public void handleResult(NetRequestResult result) {
                        view.hideLoading();
                        // The success flag picks the path: response data to refreshUi, or the
                        // server message as a toast.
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
