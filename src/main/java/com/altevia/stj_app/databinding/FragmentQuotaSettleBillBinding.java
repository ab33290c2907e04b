/*
 * Exposes the background view and action button of fragment_quota_settle_bill, mapping their ids
 * to slots 1 and 2 and reading both slots after calling the base constructor with size 3.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the fragment_quota_settle_bill layout.
 */
public class FragmentQuotaSettleBillBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.background_view, 1);
        sViewsWithIds.put(R.id.btn_action, 2);
    }

    public final View backgroundView;
    public final TextView btnAction;

    public FragmentQuotaSettleBillBinding(DataBindingComponent bindingComponent, View root) {
        // Size 3 stays one above the highest mapped slot, 2, matching the reads below.
        super(bindingComponent, root, 3, sViewsWithIds);
        this.backgroundView = (View) bindings[1];
        this.btnAction = (TextView) bindings[2];
    }
}
