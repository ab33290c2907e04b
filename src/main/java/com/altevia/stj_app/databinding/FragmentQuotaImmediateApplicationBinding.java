/*
 * Gives the fragment_quota_immediate_application layout a binding over its root alone; with size 1
 * and no id map, callers get no child view fields.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the fragment_quota_immediate_application layout.
 */
public class FragmentQuotaImmediateApplicationBinding extends StaticBinding {
    public FragmentQuotaImmediateApplicationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
