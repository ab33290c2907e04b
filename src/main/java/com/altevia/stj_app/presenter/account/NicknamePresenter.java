/*
 * Sends a new nickname to the server and reports the outcome through a ReloadView. updateNickname
 * rejects empty input locally; otherwise it shows loading and calls alterNickName. A successful
 * result asks the view to reload, and any other outcome becomes a toast. attachView must run
 * first, since the view is used before the request is made.
 */
package com.altevia.stj_app.presenter.account;

import android.text.TextUtils;

import com.altevia.lib_common.base.BasePresenter;
import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.view.common.ReloadView;
import com.altevia.stj_app.api.MineApi;

/**
 * 昵称
 */

public class NicknamePresenter implements BasePresenter {

    private ReloadView view;

    @Override
    public void attachView(BaseView baseView) {
        setView((ReloadView) baseView);
    }

    public void setView(ReloadView view) {
        this.view = view;
    }


    @Override
    public void detachView() {
        view = null;
    }


    /**
     * 修改用户昵称
     */
    public void updateNickname(String nickname) {
        // TextUtils.isEmpty is true for both null and "", so either stops here with a long toast
        // and no request. A whitespace-only name such as " " is not caught and is sent as is.
        if (TextUtils.isEmpty(nickname)) {
            TooltipUtils.showToastL("请输入有效的昵称");
            return;
        }
        view.showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(MineApi.class).alterNickName(nickname), new RetrofitUtils.OnHttpCallBack() {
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
                // Loading is already hidden for both branches. Success calls onReload, and an
                // unsuccessful reply toasts the server's message instead.
                if (result.isSuccess()) {
                    view.onReload();
                } else {
                    view.showToastMessage(result.getMessage());
                }
            }
        });
    }

}
