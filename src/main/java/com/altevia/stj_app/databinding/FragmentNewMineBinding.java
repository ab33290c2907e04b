/*
 * Wraps the fragment_new_mine root for the shared base binding; size 1 and a null id map leave it
 * with no view fields.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the fragment_new_mine layout.
 */
public class FragmentNewMineBinding extends StaticBinding {
    public FragmentNewMineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
