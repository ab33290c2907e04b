/*
 * Loads the notice list from NoticeApi and shows it in a NoticeBaseView. The same NoticeApi
 * request as the other fetch presenters is issued. attachView or setView has to run before
 * loadData, since loadData calls showLoading on the stored view without a check, and detachView
 * sets the field back to null. The anonymous callback hides the loading indicator in both of its
 * paths, then either hands the response data to refreshUi or shows a toast.
 */
package com.altevia.stj_app.presenter.fetch;

import com.altevia.lib_common.base.BasePresenter;
import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.api.NoticeApi;
import com.altevia.stj_app.databinding.MessageBinding;

public class ListPresenter implements BasePresenter {
    private com.altevia.stj_app.view.msg.NoticeBaseView view;
    /**
     * A data-binding object declared here; the presenter's methods do not read or assign it.
     */
    private MessageBinding model;


    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException unless the view is a NoticeBaseView.
        setView((com.altevia.stj_app.view.msg.NoticeBaseView) view);
    }

    public void setView(com.altevia.stj_app.view.msg.NoticeBaseView view) {
        this.view = view;
    }

    public void loadData() {
        view.showLoading();
        RetrofitUtils.toSubscribe(
                RetrofitUtils.serviceApi(NoticeApi.class).getNoticeList(),
                new RetrofitUtils.OnHttpCallBack() {
                    @Override
                    public void onSuccessful(Object o) {
                        // NetRequestResult is assumed here; a different callback object would
                        // throw ClassCastException.
                        handleResult((NetRequestResult) o);
                    }

                    public void handleResult(NetRequestResult result) {
                        view.hideLoading();
                        // Only a successful result reaches refreshUi; otherwise the server's
                        // message text is shown instead.
                        if (result.isSuccess()) {
                            view.refreshUi(result.getData());
                        } else {
                            view.showToastMessage(result.getMessage());
                        }
                    }

                    @Override
                    public void onFaild(String error) {
                        view.hideLoading();
                        // onFaild receives a plain error string rather than a result, so it is
                        // shown as the toast text directly.
                        view.showToastMessage(error);
                    }
                });


    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
