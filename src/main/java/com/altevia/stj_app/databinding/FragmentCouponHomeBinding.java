/*
 * Binds fragment_coupon_home; one slot and no id map give it no named views.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the fragment_coupon_home layout.
 */
public class FragmentCouponHomeBinding extends StaticBinding {
    public FragmentCouponHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
