/*
 * Screen contract for captcha and SMS verification. Its getters supply the inputs a request needs,
 * and each NetRequestResult comes back through the callback for that request.
 */
package com.altevia.stj_app.view.login;

import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.stj_app.modes.login.ImgCodeEntity;
import com.altevia.stj_app.modes.login.MsgEntity;

import java.util.Map;

public interface CaptchaView<T> extends BaseView<T> {
    Map<String, Object> getParams();

    String getCaptchaId();

    String getMobile();

    String getVerifyCode();

    void onCaptchaResult(NetRequestResult<ImgCodeEntity> netRequestResult);

    void onSmsResult(NetRequestResult<MsgEntity> netRequestResult);

    void onVerifyResult(NetRequestResult netRequestResult);
}
