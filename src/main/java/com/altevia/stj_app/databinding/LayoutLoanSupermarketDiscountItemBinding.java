/*
 * Gives each layout_loan_supermarket_discount_item root a binding of size 1 with no id map; the
 * class reads no slots and exposes no views.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the layout_loan_supermarket_discount_item layout.
 */
public class LayoutLoanSupermarketDiscountItemBinding extends StaticBinding {
    public LayoutLoanSupermarketDiscountItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
