/*
 * Drives a LoginFlowView through four server calls: sending an SMS for a phone, validating an SMS
 * code, checking a login name and password, and fetching a captcha image. Every call except the
 * captcha shows loading and hides it on both callback paths. Failures surface as toasts, while
 * successes advance the view through onFinish, onNext or onImgCodeResult. The view must be
 * attached before any call, and the callbacks read the field again when they fire.
 */
package com.altevia.stj_app.presenter.account;

import com.altevia.lib_common.base.BasePresenter;
import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_common.util.EncryptUtils;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.view.common.LoginFlowView;
import com.altevia.stj_app.api.AccountApi;
import com.altevia.stj_app.modes.login.ImgCodeEntity;
import com.altevia.stj_app.modes.login.MsgEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */

public class LoginPresenter implements BasePresenter {

    private LoginFlowView view;

    @Override
    public void attachView(BaseView baseView) {
        setView((LoginFlowView) baseView);
    }

    public void setView(LoginFlowView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Passes phone, openId and token in that order to verifyMobileByKey. A successful reply ends
     * the flow with onFinish rather than onNext.
     */
    public void register(String phone, String openId, String token) {
        view.showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).verifyMobileByKey(phone, openId, token), new RetrofitUtils.OnHttpCallBack() {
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
                if (!result.isSuccess()) {
                    view.showToastMessage(result.getMessage());
                } else {
                    view.onFinish();
                }
            }
        });
    }


    /**
     * 校验验证码
     */
    public void loginByCode(String phone, String code) {
        view.showLoading();
        // The body has exactly two keys, mobile and code. Success calls onNext, the same outcome
        // as loginByPassword, so either login route reaches the same view step.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).validateVerifyCode(map), new RetrofitUtils.OnHttpCallBack() {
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
                if (result.isSuccess()) {
                    view.onNext();
                } else {
                    view.showToastMessage(result.getMessage());
                }
            }
        });

    }


    //登录，校验用户名密码
    public void loginByPassword(String userName, String password) {
        view.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("loginName", userName);
        // The openId key is always present, alongside loginName and password.
        map.put("openId", "");
        // Only the EncryptUtils.md5 digest of the password goes into the map, so the server
        // receives the hash rather than the typed text.
        map.put("password", EncryptUtils.md5(password));

        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).registerLogin(map), new RetrofitUtils.OnHttpCallBack() {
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
                if (result.isSuccess()) {
                    view.onNext();
                } else {
                    view.showToastMessage(result.getMessage());
                }
            }
        });

    }

    /***
     *获取图形验证码
     */
    public void loadImgCode() {
        // This call shows no loading indicator, and its failure path toasts through TooltipUtils
        // without touching the view.
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).getCaptchaImage(), new RetrofitUtils.OnHttpCallBack() {
            @Override
            public void onFaild(String msg) {
                TooltipUtils.showToastS(msg);
            }

            @Override
            public void onSuccessful(Object result) {
                onResult((NetRequestResult) result);
            }

            public void onResult(NetRequestResult<ImgCodeEntity> result) {
                // An unsuccessful reply produces no toast and no view call. A successful one hands
                // the whole NetRequestResult, not just the ImgCodeEntity, to the view.
                if (result.isSuccess()) {
                    view.onImgCodeResult(result);
                }
            }
        });
    }


}
