/*
 * Binds the quota activating success layout's amount, valid date and withdraw views into fields by
 * slot.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the fragment_quota_activating_success layout.
 */
public class ActivatingSuccessBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 1 to 3, matching the reads in the constructor.
        sViewsWithIds.put(R.id.tv_amount, 1);
        sViewsWithIds.put(R.id.tv_valid_date, 2);
        sViewsWithIds.put(R.id.btn_withdraw, 3);
    }

    public final TextView tvAmount;
    public final TextView tvValidDate;
    public final TextView btnWithdraw;

    public ActivatingSuccessBinding(DataBindingComponent bindingComponent, View root) {
        // Count 4 spans slots 0 to 3; each field casts its slot to TextView.
        super(bindingComponent, root, 4, sViewsWithIds);
        this.tvAmount = (TextView) bindings[1];
        this.tvValidDate = (TextView) bindings[2];
        // The withdraw button is held as a TextView, so any TextView subclass in the layout fits.
        this.btnWithdraw = (TextView) bindings[3];
    }
}
