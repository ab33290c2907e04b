/*
 * Binds the bank card packet layout's segment control and view pager.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;
import com.ashlikun.segmentcontrol.SegmentControlInterior;

/**
 * Holds the views of the activity_bank_card_packet layout.
 */
public class BankCardPacketBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The segment control takes slot 1 and the pager slot 2, the indices the constructor
        // reads.
        sViewsWithIds.put(R.id.segment_control, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    public final SegmentControlInterior segmentControl;
    public final ViewPager viewPager;

    public BankCardPacketBinding(DataBindingComponent bindingComponent, View root) {
        // Count 3 spans slots 0 to 2; a changed id or view type breaks these casts.
        super(bindingComponent, root, 3, sViewsWithIds);
        this.segmentControl = (SegmentControlInterior) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
    }
}
