/*
 * Holds four status codes for the credit, identity card, mobile and signature checks. Each is an
 * int stored as given with no range check.
 */
package com.altevia.stj_app.modes.quota;

import java.io.Serializable;

public class LargeLoanEntityApprovalIng implements Serializable {
    private int creditStatus;
    private int idCardStatus;
    /**
     * The explicit 0 matches the default the other ints get, so all four start at 0.
     */
    private int mobileStatus = 0;
    private int signatureStatus;


    public int getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(int mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public int getSignatureStatus() {
        return signatureStatus;
    }

    public void setSignatureStatus(int signatureStatus) {
        this.signatureStatus = signatureStatus;
    }

    public int getCreditStatus() {
        return creditStatus;
    }

    public void setCreditStatus(int creditStatus) {
        this.creditStatus = creditStatus;
    }

    public int getIdCardStatus() {
        return idCardStatus;
    }

    public void setIdCardStatus(int idCardStatus) {
        this.idCardStatus = idCardStatus;
    }
}
