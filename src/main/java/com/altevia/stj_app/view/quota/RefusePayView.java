/*
 * Screen contract that receives an IsShowRefusePay result to display.
 */
package com.altevia.stj_app.view.quota;

import com.altevia.lib_common.base.BaseView;
import com.altevia.stj_app.modes.quota.IsShowRefusePay;

public interface RefusePayView<T> extends BaseView<T> {
    void showRefusePay(IsShowRefusePay isShowRefusePay);
}
