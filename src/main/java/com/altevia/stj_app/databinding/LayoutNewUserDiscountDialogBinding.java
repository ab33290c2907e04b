/*
 * Wraps the layout_new_user_discount_dialog root alone; with size 1 and a null id map it declares
 * no view fields.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the layout_new_user_discount_dialog layout.
 */
public class LayoutNewUserDiscountDialogBinding extends StaticBinding {
    public LayoutNewUserDiscountDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
