/*
 * Exposes the left icon, title, right icon and bottom line of view_line_item. Its constructor
 * takes an array of roots instead of one view and passes it, with size 5 and the static id map, to
 * the base before reading slots 1 to 4.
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
 * Holds the views of the view_line_item layout (a merge layout, bound from its added views).
 */
public class LineItemViewBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.left_icon, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.right_icon, 3);
        sViewsWithIds.put(R.id.bottom_line, 4);
    }

    public final ImageView leftIcon;
    public final TextView titleText;
    public final ImageView rightIcon;
    public final View bottomLine;

    public LineItemViewBinding(DataBindingComponent bindingComponent, View[] root) {
        super(bindingComponent, root, 5, sViewsWithIds);
        this.leftIcon = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.rightIcon = (ImageView) bindings[3];
        // The bottom line is typed as plain View, so any element type with that id passes the
        // cast.
        this.bottomLine = (View) bindings[4];
    }
}
