/*
 * Binds the bank card view's background, icon, bank name and card number into fields.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the view_bank_card layout.
 */
public class BankCardViewBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4, in the order the constructor reads them.
        sViewsWithIds.put(R.id.card_background, 1);
        sViewsWithIds.put(R.id.bank_icon, 2);
        sViewsWithIds.put(R.id.bank_name, 3);
        sViewsWithIds.put(R.id.bank_no, 4);
    }

    public final LinearLayout cardBackground;
    public final ImageView bankIcon;
    public final TextView bankName;
    public final TextView bankNo;

    public BankCardViewBinding(DataBindingComponent bindingComponent, View root) {
        // Count 5 spans slots 0 to 4.
        super(bindingComponent, root, 5, sViewsWithIds);
        // The background is cast to LinearLayout, so the layout must keep that type under
        // card_background.
        this.cardBackground = (LinearLayout) bindings[1];
        this.bankIcon = (ImageView) bindings[2];
        this.bankName = (TextView) bindings[3];
        this.bankNo = (TextView) bindings[4];
    }
}
