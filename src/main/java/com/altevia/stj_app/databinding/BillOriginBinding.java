/*
 * Binds activity_bill_origin; one slot and no id map mean no view fields here.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the activity_bill_origin layout.
 */
public class BillOriginBinding extends StaticBinding {
    public BillOriginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
