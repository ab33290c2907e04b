/*
 * Exposes the progress image and progress text of layout_large_qualification_test_progress; their
 * ids take slots 1 and 2 in a static map, and the constructor reads those slots after passing size
 * 3.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the layout_large_qualification_test_progress layout.
 */
public class LargeQualificationTestProgressBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress_image, 1);
        sViewsWithIds.put(R.id.progress_text, 2);
    }

    public final ImageView progressImage;
    public final TextView progressText;

    public LargeQualificationTestProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3, sViewsWithIds);
        // Slot order follows the map, 1 the image and 2 the text; swapping the map entries would
        // make both casts throw.
        this.progressImage = (ImageView) bindings[1];
        this.progressText = (TextView) bindings[2];
    }
}
