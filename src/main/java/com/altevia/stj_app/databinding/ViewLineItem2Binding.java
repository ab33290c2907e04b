package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the view_line_item2 layout (a merge layout, bound from its added views).
 */
public class ViewLineItem2Binding extends StaticBinding {
    public ViewLineItem2Binding(DataBindingComponent bindingComponent, View[] root) {
        super(bindingComponent, root, 1, null);
    }
}
