package com.altevia.stj_app.kerkee.interfaces;

/**
 * 与用户登录回调
 */
public interface ILoginGoback {
    /**
     * 登录信息回传给H5
     */
    void getUserKey(String evt, String callbackName);
}
