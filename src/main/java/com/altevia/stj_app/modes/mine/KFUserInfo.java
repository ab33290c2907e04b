package com.altevia.stj_app.modes.mine;

import java.io.Serializable;

/**
 * 客服用户信息
 */
public class KFUserInfo implements Serializable {

}
