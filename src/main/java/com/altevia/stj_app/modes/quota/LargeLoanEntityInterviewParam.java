/*
 * Holds an interview's date text, store address text, a count of changes and signing material
 * text, each stored and returned unchanged.
 */
package com.altevia.stj_app.modes.quota;

import java.io.Serializable;

public class LargeLoanEntityInterviewParam implements Serializable {
    /**
     * The date is a string, so callers parse it before comparing or sorting. It is null until set.
     */
    private String interviewDate;
    private String storeAddress;
    /**
     * A plain int with no upper bound and no increment method, so callers set the new count
     * themselves.
     */
    private int modifyTimes;
    private String signingMaterial;

    public String getInterviewDate() {
        return interviewDate;
    }

    public void setInterviewDate(String interviewDate) {
        this.interviewDate = interviewDate;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public int getModifyTimes() {
        return modifyTimes;
    }

    public void setModifyTimes(int modifyTimes) {
        this.modifyTimes = modifyTimes;
    }

    public String getSigningMaterial() {
        return signingMaterial;
    }

    public void setSigningMaterial(String signingMaterial) {
        this.signingMaterial = signingMaterial;
    }
}
