/*
 * Read-only switches: with getters only and no constructor, fields keep their defaults (0, null,
 * false) unless set reflectively; isShowHome and isShowBill are strings, not booleans.
 */
package com.altevia.stj_app.modes.launch;

import java.io.Serializable;

/**
 * 服务端下发的应用开关
 */
public class AuthController implements Serializable {
    private int authController;
    private String isShowHome;
    private String isShowBill;
    private boolean forceCharge;

    public int getAuthController() {
        return authController;
    }

    public String getIsShowHome() {
        return isShowHome;
    }

    public String getIsShowBill() {
        return isShowBill;
    }

    public boolean isForceCharge() {
        return forceCharge;
    }
}
