package com.altevia.stj_app.modes.login;

import java.io.Serializable;

/**
 * 注册成功后返回字段
 */
public class RegisterEntity  implements Serializable {


}
