/*
 * Binding for a layout with no variables that only exposes its root view.
 */
package com.altevia.lib_common.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Holds the views of the fragment_webview_content layout.
 */
public class FragmentWebviewContentBinding extends StaticBinding {
    public FragmentWebviewContentBinding(DataBindingComponent bindingComponent, View root) {
        // A count of 1 and no id map leave only the root in bindings.
        super(bindingComponent, root, 1, null);
    }
}
