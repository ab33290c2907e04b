/*
 * Wraps only the activity_my_order root, passing size 1 and a null id map; no slots are read.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the activity_my_order layout.
 */
public class MyOrderBinding extends StaticBinding {
    public MyOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
