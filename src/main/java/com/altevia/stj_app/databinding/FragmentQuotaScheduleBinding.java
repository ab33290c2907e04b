/*
 * Exposes the web_container frame of fragment_quota_schedule: the static map puts its id in slot
 * 1, the base constructor gets size 2, and slot 1 is cast to FrameLayout.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the fragment_quota_schedule layout.
 */
public class FragmentQuotaScheduleBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.web_container, 1);
    }

    public final FrameLayout webContainer;

    public FragmentQuotaScheduleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2, sViewsWithIds);
        // An element of any other type in this slot makes the cast throw.
        this.webContainer = (FrameLayout) bindings[1];
    }
}
