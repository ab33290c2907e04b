/*
 * Forwards four authentication requests and hands each raw NetRequestResult to a NetAuthView
 * without checking isSuccess itself. Request parameters are pulled from the view when each call
 * starts (phone, openId, token, and ready-made parameter maps), so the view must hold current
 * input first. Every method shows loading and hides it on both callback paths. Transport failures
 * become toasts, while every server reply, successful or not, goes to a dedicated view callback.
 */
package com.altevia.stj_app.presenter.auth;

import com.altevia.lib_common.base.BasePresenter;
import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.view.login.NetAuthView;
import com.altevia.stj_app.api.AccountApi;
import com.altevia.stj_app.modes.login.ImgCodeEntity;
import com.altevia.stj_app.modes.login.MsgEntity;

public class LoginCodePresenter implements BasePresenter {

    private NetAuthView view;

    @Override
    public void attachView(BaseView baseView) {
        setView((NetAuthView) baseView);
    }

    public void setView(NetAuthView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }


    //获取图形验证码
    public void loadImgCode() {
        view.showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).getImgCode(), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onFaild(String msg) {
                view.hideLoading();
                view.showToastMessage(msg);
            }

            @Override
            public void onSuccessful(Object result) {
                onResult((NetRequestResult) result);
            }

            public void onResult(NetRequestResult<ImgCodeEntity> result) {
                view.hideLoading();
                // The result is forwarded whether or not isSuccess is true, so the view must check
                // it itself. LoginPresenter.loadImgCode, by contrast, forwards only successes.
                view.onImgCodeResult(result);
            }
        });
    }

    //调用短信接口
    public void sendLoginSms() {
        view.showLoading();
        // getPhone, getOpenId and getToken are read once, when the request is built, so edits the
        // user makes afterwards do not affect this call.
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).verifyMobileByKey(view.getPhone(), view.getOpenId(),view.getToken()), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onFaild(String msg) {
                view.hideLoading();
                view.showToastMessage(msg);
            }

            @Override
            public void onSuccessful(Object result) {
                onResult((NetRequestResult) result);
            }

            public void onResult(NetRequestResult<MsgEntity> result) {
                view.hideLoading();
                view.onSmsResult(result);
            }
        });
    }

    public void checkPhone(){
        view.showLoading();
        // Posts the view's getEditPasswordParams map to editPassword and delivers the reply,
        // unfiltered, through onEditPasswordResult.
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).editPassword(view.getEditPasswordParams()), new RetrofitUtils.OnHttpCallBack() {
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
                view.onEditPasswordResult(result);
            }
        });
    }

    //校验验证码
    public void loadUserInfo(){
        view.showLoading();
        // This sends the view's getVerifyCodeParams map to validateVerifyCode, the endpoint that
        // LoginPresenter.loginByCode fills with mobile and code keys. The reply goes unfiltered to
        // onVerifyCodeResult.
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).validateVerifyCode(view.getVerifyCodeParams()), new RetrofitUtils.OnHttpCallBack() {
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
                view.onVerifyCodeResult(result);
            }
        });
    }

}
