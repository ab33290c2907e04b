/*
 * Binds the coupon packet layout's three list containers: unused, expired and used.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the activity_coupon_packet layout.
 */
public class CouponPacketBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3, in the order unused, expired, used.
        sViewsWithIds.put(R.id.unused_list, 1);
        sViewsWithIds.put(R.id.expired_list, 2);
        sViewsWithIds.put(R.id.used_list, 3);
    }

    public final LinearLayout unusedList;
    public final LinearLayout expiredList;
    public final LinearLayout usedList;

    public CouponPacketBinding(DataBindingComponent bindingComponent, View root) {
        // Count 4 spans slots 0 to 3.
        super(bindingComponent, root, 4, sViewsWithIds);
        // Each list is cast to LinearLayout, so the layout must keep that type.
        this.unusedList = (LinearLayout) bindings[1];
        this.expiredList = (LinearLayout) bindings[2];
        this.usedList = (LinearLayout) bindings[3];
    }
}
