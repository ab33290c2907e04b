/*
 * Login screen that offers SMS-code or password login. A LoginPresenter receives this activity as
 * its LoginFlowView and drives captcha loading, SMS sending and the checks. When onNext is called,
 * the activity itself posts the login request with the phone and either the trimmed code or the
 * MD5 of the password. Which of the two is sent depends on the button pressed last. On success,
 * the token, account id and login name are saved in AppData and the screen closes.
 */
package com.altevia.stj_app.views.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.altevia.hbcollection.buryingPoint.AlteviaAgent;
import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.BitmapUtils;
import com.altevia.lib_common.util.EncryptUtils;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.api.AccountApi;
import com.altevia.stj_app.databinding.LoginBinding;
import com.altevia.stj_app.modes.login.ImgCodeEntity;
import com.altevia.stj_app.modes.login.LoginEntity;
import com.altevia.stj_app.presenter.account.LoginPresenter;
import com.altevia.stj_app.view.common.LoginFlowView;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: 短信验证码登录或密码登录
 */
public class LoginActivity extends DataBindActivity<LoginBinding> implements LoginFlowView {

    private LoginPresenter presenter;
    /**
     * 图形验证码的key
     */
    private String imgKey;
    /**
     * Remembers which login button was pressed last; onNext reads it to choose the code or the
     * password field.
     */
    private boolean byPassword;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("登录");
        toolbarHelper.getToolbar().setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new LoginPresenter();
        // Attached before any presenter call, and detached in onDestroy.
        presenter.attachView(this);
        // Tags each input field with a key for the analytics agent.
        AlteviaAgent.setKey(dataBind.etPhone, "mobile");
        AlteviaAgent.setKey(dataBind.etCaptcha, "captcha");
        AlteviaAgent.setKey(dataBind.etCode, "code");
        AlteviaAgent.setKey(dataBind.etPassword, "password");
    }

    @Override
    protected void initListener() {
        dataBind.ivCaptcha.setOnClickListener(v -> presenter.loadImgCode());
        // Sends the phone, the typed captcha and the current imgKey. imgKey stays null until the
        // first captcha has loaded.
        dataBind.tvGetCode.setOnClickListener(v -> presenter.register(phone(),
                dataBind.etCaptcha.getText().toString().trim(), imgKey));
        dataBind.btnLoginCode.setOnClickListener(v -> {
            // Set before the presenter call, so onNext sees the right mode.
            byPassword = false;
            presenter.loginByCode(phone(), dataBind.etCode.getText().toString().trim());
        });
        dataBind.btnLoginPassword.setOnClickListener(v -> {
            byPassword = true;
            // The password is not trimmed, unlike the phone and code, so leading and trailing
            // spaces count.
            presenter.loginByPassword(phone(), dataBind.etPassword.getText().toString());
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads the first captcha when the screen opens. Tapping the image or onRetry loads a new
        // one.
        presenter.loadImgCode();
    }

    private String phone() {
        return dataBind.etPhone.getText().toString().trim();
    }

    @Override
    public void onImgCodeResult(NetRequestResult<ImgCodeEntity> netRequestResult) {
        // Each load replaces the key, so the next SMS request is paired with the image now shown.
        imgKey = netRequestResult.getData().getKey();
        dataBind.ivCaptcha.setImageBitmap(BitmapUtils.base64ToBitmap(netRequestResult.getData().getImage()));
    }

    /**
     * 短信验证码已发送
     */
    @Override
    public void onFinish() {
        TooltipUtils.showToastS("验证码已发送");
    }

    /**
     * 校验通过, 登录并保存登录信息
     */
    @Override
    public void onNext() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone());
        if (byPassword) {
            // Sends the MD5 hash of the raw, untrimmed password text.
            params.put("password", EncryptUtils.md5(dataBind.etPassword.getText().toString()));
        } else {
            params.put("code", dataBind.etCode.getText().toString().trim());
        }
        // The loading dialog is hidden again in both callbacks below.
        showLoading();
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).registerLogin(params),
                new RetrofitUtils.OnHttpCallBack<NetRequestResult<LoginEntity>>() {
                    @Override
                    public void onSuccessful(NetRequestResult<LoginEntity> result) {
                        hideLoading();
                        if (result.isSuccess() && result.getData() != null) {
                            // Saved before finish, so a screen resumed afterwards, such as
                            // MainActivity whose onResume checks for a token, sees the login.
                            AppData.INSTANCE.setLoginToken(result.getData().getToken());
                            AppData.INSTANCE.setUserAccountId(result.getData().getAccountId());
                            AppData.INSTANCE.setLoginName(result.getData().getLoginName());
                            finish();
                        } else {
                            // A failed or empty response keeps the screen open and shows the
                            // server message.
                            showToastMessage(result.getMessage());
                        }
                    }

                    @Override
                    public void onFaild(String error) {
                        hideLoading();
                        showToastMessage(error);
                    }
                });
    }

    @Override
    public void onRetry() {
        // A retry fetches a fresh captcha image and key.
        presenter.loadImgCode();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showToastMessage(String message) {
        TooltipUtils.showToastS(message);
    }

    @Override
    public void refreshUi(Object data) {
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in initView.
        presenter.detachView();
        super.onDestroy();
    }
}
