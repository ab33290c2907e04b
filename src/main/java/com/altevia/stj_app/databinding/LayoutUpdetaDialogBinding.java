/*
 * Binds only the layout_updeta_dialog root; with size 1 and a null id map, the class reads no
 * slots.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the layout_updeta_dialog layout.
 */
public class LayoutUpdetaDialogBinding extends StaticBinding {
    public LayoutUpdetaDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
