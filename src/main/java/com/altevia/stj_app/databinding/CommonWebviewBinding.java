/*
 * Binds the common web view layout's progress bar, web_container frame and finish button.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the activity_common_webview layout.
 */
public class CommonWebviewBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 1 to 3, read in this order by the constructor.
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.web_container, 2);
        sViewsWithIds.put(R.id.finish_button, 3);
    }

    public final ProgressBar progressBar;
    public final FrameLayout webContainer;
    public final TextView finishButton;

    public CommonWebviewBinding(DataBindingComponent bindingComponent, View root) {
        // Count 4 spans slots 0 to 3.
        super(bindingComponent, root, 4, sViewsWithIds);
        this.progressBar = (ProgressBar) bindings[1];
        // Held as a FrameLayout, so the layout must keep that type for web_container.
        this.webContainer = (FrameLayout) bindings[2];
        this.finishButton = (TextView) bindings[3];
    }
}
