/*
 * Wraps one pass flag, which is false until set and exposed through isPass and setPass.
 */
package com.altevia.stj_app.modes.quota;

import java.io.Serializable;

public class VerifyUser implements Serializable {
    private boolean isPass;

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }
}
