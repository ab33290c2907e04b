package com.altevia.stj_app.modes.login;

import java.io.Serializable;

/**
 * 短信验证码发送结果
 */
public class MsgEntity implements Serializable {

}
