/*
 * Holds the next repayment's total amount, current instalment amount and due time, all as strings.
 * The fields are public, so code can read or set them directly as well as through the accessors.
 */
package com.altevia.stj_app.modes.quota;

import java.io.Serializable;

// 当前还款信息
public class Payment implements Serializable{
    /**
     * The amounts are text, so callers parse them before arithmetic. Each field is null until set.
     */
    public String repaymentAmount; // 全部还款金额
    public String currentRepaymentAmount; // 本期应还本息
    public String  currentDueTime; // 本期到期时间
    public String getRepaymentAmount() {
        return repaymentAmount;
    }

    public void setRepaymentAmount(String repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public String getCurrentRepaymentAmount() {
        return currentRepaymentAmount;
    }

    public void setCurrentRepaymentAmount(String currentRepaymentAmount) {
        this.currentRepaymentAmount = currentRepaymentAmount;
    }

    public String getCurrentDueTime() {
        return currentDueTime;
    }

    public void setCurrentDueTime(String currentDueTime) {
        this.currentDueTime = currentDueTime;
    }
}
