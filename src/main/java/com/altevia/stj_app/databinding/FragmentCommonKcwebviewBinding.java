/*
 * Binds the KCWebView of the common kcwebview fragment layout.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;
import com.kercer.kerkee.webview.KCWebView;

/**
 * Holds the views of the fragment_common_kcwebview layout.
 */
public class FragmentCommonKcwebviewBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // web_view is the only mapped id, in slot 1.
        sViewsWithIds.put(R.id.web_view, 1);
    }

    public final KCWebView webView;

    public FragmentCommonKcwebviewBinding(DataBindingComponent bindingComponent, View root) {
        // Count 2 spans slots 0 and 1; the cast needs a KCWebView under web_view.
        super(bindingComponent, root, 2, sViewsWithIds);
        this.webView = (KCWebView) bindings[1];
    }
}
