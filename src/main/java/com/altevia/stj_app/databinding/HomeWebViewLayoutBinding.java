/*
 * Exposes the web_view_container frame of layout_home_webview, mapping its id to slot 1, passing
 * size 2 to the base constructor and casting slot 1 to FrameLayout.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the layout_home_webview layout.
 */
public class HomeWebViewLayoutBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.web_view_container, 1);
    }

    public final FrameLayout webViewContainer;

    public HomeWebViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2, sViewsWithIds);
        // Final and assigned once here, so callers always see this same container reference.
        this.webViewContainer = (FrameLayout) bindings[1];
    }
}
