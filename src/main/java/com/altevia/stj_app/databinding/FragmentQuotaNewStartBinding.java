/*
 * Maps the btn_start id to slot 1, passes that map with size 2 to the base constructor, and then
 * exposes slot 1 of the inherited bindings array as a TextView.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the fragment_quota_new_start layout.
 */
public class FragmentQuotaNewStartBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_start, 1);
    }

    public final TextView btnStart;

    public FragmentQuotaNewStartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2, sViewsWithIds);
        // Throws ClassCastException if the element in slot 1 is not a TextView or subclass.
        this.btnStart = (TextView) bindings[1];
    }
}
