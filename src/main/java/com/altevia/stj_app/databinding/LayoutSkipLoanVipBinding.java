/*
 * Binds the layout_skip_loan_vip root alone, passing size 1 and no id map, so no view fields
 * exist.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the layout_skip_loan_vip layout.
 */
public class LayoutSkipLoanVipBinding extends StaticBinding {
    public LayoutSkipLoanVipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
