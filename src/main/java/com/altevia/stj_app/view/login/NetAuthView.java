/*
 * Adds a second parameter map and a general result callback to CaptchaView.
 */
package com.altevia.stj_app.view.login;

import com.altevia.lib_http.base.NetRequestResult;

import java.util.Map;

public interface NetAuthView<T> extends CaptchaView<T> {
    Map<String, Object> getParams2();

    void onResult(NetRequestResult netRequestResult);
}
