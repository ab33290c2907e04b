/*
 * Binds activity_alter_nick_name with one slot and no id map, so it exposes no view fields of its
 * own.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;

/**
 * Holds the views of the activity_alter_nick_name layout.
 */
public class AlterNickNameBinding extends StaticBinding {
    public AlterNickNameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, null);
    }
}
