/*
 * Binds the fragment_quota root only: it passes size 1 and no id map, so no child views become
 * fields.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the fragment_quota layout.
 */
public class FragmentQuotaBinding extends StaticBinding {
    public FragmentQuotaBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
