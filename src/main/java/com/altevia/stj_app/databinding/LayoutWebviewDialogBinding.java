/*
 * Exposes the web view container and agree button of layout_webview_dialog: the static map gives
 * their ids slots 1 and 2, and the constructor casts those slots after passing size 3.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the layout_webview_dialog layout.
 */
public class LayoutWebviewDialogBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.web_view_container, 1);
        sViewsWithIds.put(R.id.agree_button, 2);
    }

    public final FrameLayout webViewContainer;
    public final TextView agreeButton;

    public LayoutWebviewDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3, sViewsWithIds);
        // The container must be a FrameLayout element and the button a TextView or subclass, else
        // the casts throw.
        this.webViewContainer = (FrameLayout) bindings[1];
        this.agreeButton = (TextView) bindings[2];
    }
}
