/*
 * Callbacks for a login-flow screen: notifications for flow steps plus delivery of an image-code
 * request's result.
 */
package com.altevia.stj_app.view.common;

import com.altevia.lib_common.base.BaseView;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.stj_app.modes.login.ImgCodeEntity;

public interface LoginFlowView extends BaseView {
    void onFinish();

    void onImgCodeResult(NetRequestResult<ImgCodeEntity> netRequestResult);

    void onNext();

    void onRetry();

    void onStart();
}
