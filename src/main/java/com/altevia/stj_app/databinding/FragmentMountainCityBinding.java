/*
 * Binds the mountain city fragment's swipe refresh layout and its web_container frame.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the fragment_mountain_city layout.
 */
public class FragmentMountainCityBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The refresh layout is in slot 1 and the container in slot 2, as the constructor reads
        // them.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.web_container, 2);
    }

    public final SwipeRefreshLayout refreshLayout;
    public final FrameLayout webContainer;

    public FragmentMountainCityBinding(DataBindingComponent bindingComponent, View root) {
        // Count 3 spans slots 0 to 2.
        super(bindingComponent, root, 3, sViewsWithIds);
        // Cast to the support SwipeRefreshLayout, so the layout must use that class.
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.webContainer = (FrameLayout) bindings[2];
    }
}
