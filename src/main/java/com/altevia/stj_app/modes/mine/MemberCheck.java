/*
 * Holds a membership check result: type, level, status, a display flag, a loan amount text and a
 * validity date text. Each value is stored as set, and nothing derives one from another.
 */
package com.altevia.stj_app.modes.mine;

import java.io.Serializable;

public class MemberCheck implements Serializable {
    /**
     * The amount and the date are kept as text, so callers parse them before doing arithmetic or
     * comparing dates.
     */
    private String vipLoanMoney;
    private String validityDate;
    /**
     * An unset int reads 0, and the class cannot tell that apart from a real 0.
     */
    private int memberType; // 会员类型
    private int memberLevel; // 会员等级
    private int memberStatus; // 会员状态
    private boolean isMemberDisplay; // 是否符合会员


    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getVipLoanMoney() {
        return vipLoanMoney;
    }

    public void setVipLoanMoney(String vipLoanMoney) {
        this.vipLoanMoney = vipLoanMoney;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;

    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public boolean isMemberDisplay() {
        return isMemberDisplay;
    }

    /**
     * The setter drops the "is" prefix while the getter keeps it, which follows the JavaBeans
     * boolean pattern for a property named memberDisplay.
     */
    public void setMemberDisplay(boolean memberDisplay) {
        isMemberDisplay = memberDisplay;
    }
}
