/*
 * Wraps a single captcha id string, which is null until set and returned unchanged.
 */
package com.altevia.stj_app.modes.login;

public class CaptchaId {
    private String captchaId;

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }
}
