/*
 * Uploads a profile head image, given as a base64 string, and reports the outcome to an attached
 * view. attachView must run before uploadHeadImage, because the upload uses the view at once and
 * again inside the HTTP callback. detachView sets the view back to null. A failed request or an
 * unsuccessful server reply ends in a toast, while success asks the view to refresh.
 */
package com.altevia.stj_app.presenter.account;

import com.altevia.lib_common.base.BasePresenter;
import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.view.common.RefreshView;
import com.altevia.stj_app.api.MineApi;
import com.altevia.stj_app.views.mine.account.AccountActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 头像
 */

public class AccountHeadPresenter implements BasePresenter {

    private RefreshView view;

    @Override
    public void attachView(BaseView baseView) {
        // The cast requires an AccountActivity, even though the field is typed as RefreshView, so
        // attaching any other BaseView throws ClassCastException here.
        setView((AccountActivity) baseView);
    }

    public void setView(AccountActivity view) {
        this.view = view;
    }


    @Override
    public void detachView() {
        view = null;
    }


    /**
     * 上传图片
     */
    public void uploadHeadImage(String base64) {
        view.showLoading();
        // The body carries one entry, headImage, holding the whole base64 string.
        Map<String, Object> formMap = new HashMap<>();
        formMap.put("headImage", base64);
        // onFaild gets a message string and onSuccessful gets an Object that is cast to
        // NetRequestResult. Both paths hide the loading indicator shown just above.
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(MineApi.class).uploadHeadImage(formMap), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onFaild(String msg) {
                view.hideLoading();
                view.showToastMessage(msg);
            }

            @Override
            public void onSuccessful(Object result) {
                onResult((NetRequestResult) result);
            }

            public void onResult(NetRequestResult result) {
                view.hideLoading();
                // Only a successful result calls refreshUi(true). Otherwise the server's message
                // is toasted, after loading has already been hidden for either branch.
                if (result.isSuccess()) {
                    view.refreshUi(true);
                } else {
                    view.showToastMessage(result.getMessage());
                }
            }
        });
    }

}
