/*
 * Binds fragment_quota_overdue_bill and exposes only its background view, which the static map
 * places in slot 1 and the constructor reads back after passing size 2.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the fragment_quota_overdue_bill layout.
 */
public class FragmentQuotaOverdueBillBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.background_view, 1);
    }

    public final View backgroundView;

    public FragmentQuotaOverdueBillBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2, sViewsWithIds);
        // Typed as View, so this cast accepts any view element.
        this.backgroundView = (View) bindings[1];
    }
}
