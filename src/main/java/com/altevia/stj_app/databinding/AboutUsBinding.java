/*
 * Binds activity_about_us without named views: a count of 1 and a null id map leave no fields
 * beyond those StaticBinding holds.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the activity_about_us layout.
 */
public class AboutUsBinding extends StaticBinding {
    public AboutUsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
