/*
 * Wraps a list of date strings that is null until set. The getter hands back the same list, so
 * edits to it change this object.
 */
package com.altevia.stj_app.modes.quota;

import java.io.Serializable;
import java.util.List;

public class LargeLoanAgainTimeEntity implements Serializable {

    private List<String> sideGuideDate;


    public List<String> getSideGuideDate() {
        return sideGuideDate;
    }

    public void setSideGuideDate(List<String> sideGuideDate) {
        this.sideGuideDate = sideGuideDate;
    }
}
