/*
 * Exposes the role image, label, amount and action text of layout_quota_start_item. A static map
 * assigns the four ids slots 1 to 4, and the constructor casts each slot after passing size 5 to
 * the base.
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
 * Holds the views of the layout_quota_start_item layout.
 */
public class LayoutQuotaStartItemBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_role, 1);
        sViewsWithIds.put(R.id.tv_label, 2);
        sViewsWithIds.put(R.id.tv_amount, 3);
        sViewsWithIds.put(R.id.tv_action, 4);
    }

    public final ImageView ivRole;
    public final TextView tvLabel;
    public final TextView tvAmount;
    public final TextView tvAction;

    public LayoutQuotaStartItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 5, sViewsWithIds);
        // Slot 1 is the only ImageView; slots 2 to 4 must hold TextView elements or their casts
        // throw.
        this.ivRole = (ImageView) bindings[1];
        this.tvLabel = (TextView) bindings[2];
        this.tvAmount = (TextView) bindings[3];
        this.tvAction = (TextView) bindings[4];
    }
}
