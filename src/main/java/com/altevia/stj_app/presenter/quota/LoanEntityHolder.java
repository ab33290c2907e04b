/*
 * Process-wide static slots for the current loan entity and product type.
 */
package com.altevia.stj_app.presenter.quota;

import com.altevia.stj_app.modes.quota.LargeLoanEntity;

/**
 * 当前用户的借款状态, 各额度页面共用
 */
public class LoanEntityHolder {
    public static LargeLoanEntity holder;
    public static int productType;
}
