/*
 * Exposes the main container frame and tab bar of activity_main, mapping their ids to slots 1 and
 * 2 and reading those slots after passing size 3 to the base constructor.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the activity_main layout.
 */
public class MainBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_container, 1);
        sViewsWithIds.put(R.id.main_tabs, 2);
    }

    public final FrameLayout mainContainer;
    public final LinearLayout mainTabs;

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3, sViewsWithIds);
        this.mainContainer = (FrameLayout) bindings[1];
        // The tabs must be a LinearLayout element and the container a FrameLayout, or the casts
        // throw.
        this.mainTabs = (LinearLayout) bindings[2];
    }
}
