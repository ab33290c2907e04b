/*
 * Exposes the background view, amount, due date and repay button of fragment_quota_normal_bill by
 * giving each id a slot from 1 to 4 in a static map and reading those slots after the base
 * constructor runs.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the fragment_quota_normal_bill layout.
 */
public class FragmentQuotaNormalBillBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.background_view, 1);
        sViewsWithIds.put(R.id.tv_amount, 2);
        sViewsWithIds.put(R.id.tv_due_date, 3);
        sViewsWithIds.put(R.id.btn_repay, 4);
    }

    public final View backgroundView;
    public final TextView tvAmount;
    public final TextView tvDueDate;
    public final TextView btnRepay;

    public FragmentQuotaNormalBillBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 5, sViewsWithIds);
        // The background is kept as a plain View, so its element may be any view type; the other
        // three slots must hold TextView instances or their casts throw.
        this.backgroundView = (View) bindings[1];
        this.tvAmount = (TextView) bindings[2];
        this.tvDueDate = (TextView) bindings[3];
        this.btnRepay = (TextView) bindings[4];
    }
}
