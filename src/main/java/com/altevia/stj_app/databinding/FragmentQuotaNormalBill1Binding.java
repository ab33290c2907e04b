/*
 * Exposes four text views of fragment_quota_normal_bill_1: current amount, repayment amount, due
 * date and the repay button. A static map assigns each view id a slot from 1 to 4, and the
 * constructor reads those slots back from the inherited bindings array.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the fragment_quota_normal_bill_1 layout.
 */
public class FragmentQuotaNormalBill1Binding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_current_amount, 1);
        sViewsWithIds.put(R.id.tv_repayment_amount, 2);
        sViewsWithIds.put(R.id.tv_due_date, 3);
        sViewsWithIds.put(R.id.btn_repay, 4);
    }

    public final TextView tvCurrentAmount;
    public final TextView tvRepaymentAmount;
    public final TextView tvDueDate;
    public final TextView btnRepay;

    public FragmentQuotaNormalBill1Binding(DataBindingComponent bindingComponent, View root) {
        // Size 5 is one past the highest slot; adding a view means a new map entry, a larger size
        // and a matching read below.
        super(bindingComponent, root, 5, sViewsWithIds);
        this.tvCurrentAmount = (TextView) bindings[1];
        this.tvRepaymentAmount = (TextView) bindings[2];
        this.tvDueDate = (TextView) bindings[3];
        this.btnRepay = (TextView) bindings[4];
    }
}
