/*
 * Holds the token, account id and login name returned at login; with getters only, unset fields
 * read as null.
 */
package com.altevia.stj_app.modes.login;

import java.io.Serializable;

/**
 * 登录成功后返回字段
 */
public class LoginEntity implements Serializable {
    private String token;
    private String accountId;
    private String loginName;

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getLoginName() {
        return loginName;
    }
}
