/*
 * Pairs a captcha key with its image string; with getters only, values arrive reflectively or stay
 * null.
 */
package com.altevia.stj_app.modes.login;

import java.io.Serializable;

/**
 * 图形验证码: 校验用的key和base64图片
 */
public class ImgCodeEntity implements Serializable {
    private String key;
    private String image;

    public String getKey() {
        return key;
    }

    public String getImage() {
        return image;
    }
}
