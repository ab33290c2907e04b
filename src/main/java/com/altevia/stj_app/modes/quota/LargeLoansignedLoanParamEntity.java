/*
 * Wraps a list of strings kept in the field date and exposed through getData and setData. The
 * getter returns the same list object, not a copy.
 */
package com.altevia.stj_app.modes.quota;

import java.io.Serializable;
import java.util.List;

public class LargeLoansignedLoanParamEntity implements Serializable {

    private List<String> date;

    public List<String> getData() {
        return date;
    }

    public void setData(List<String> date) {
        this.date = date;
    }
}
