/*
 * Binds only the root of layout_loan_supermarket_discount, passing size 1 and no id map, so no
 * slots are read and no view fields are declared.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the layout_loan_supermarket_discount layout.
 */
public class LayoutLoanSupermarketDiscountBinding extends StaticBinding {
    public LayoutLoanSupermarketDiscountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
