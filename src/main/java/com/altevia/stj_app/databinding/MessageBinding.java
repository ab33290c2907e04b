/*
 * Exposes seven views of activity_message: three rows, two titles and two red dots. A static map
 * assigns their ids slots 1 to 7, and the constructor reads each slot back after passing size 8 to
 * the base.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the activity_message layout.
 */
public class MessageBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.system_notice_row, 1);
        sViewsWithIds.put(R.id.system_title, 2);
        sViewsWithIds.put(R.id.system_red_dot, 3);
        sViewsWithIds.put(R.id.login_huan_xin_row, 4);
        sViewsWithIds.put(R.id.xiao_wei_title, 5);
        sViewsWithIds.put(R.id.xiao_wei_red_dot, 6);
        sViewsWithIds.put(R.id.bill_order_row, 7);
    }

    /**
     * Rows and red dots are typed as plain View, so any element type works there; only the two
     * titles must be TextView instances.
     */
    public final View systemNoticeRow;
    public final TextView systemTitle;
    public final View systemRedDot;
    public final View loginHuanXinRow;
    public final TextView xiaoWeiTitle;
    public final View xiaoWeiRedDot;
    public final View billOrderRow;

    public MessageBinding(DataBindingComponent bindingComponent, View root) {
        // Size 8 stays one above the highest mapped slot, 7.
        super(bindingComponent, root, 8, sViewsWithIds);
        this.systemNoticeRow = (View) bindings[1];
        this.systemTitle = (TextView) bindings[2];
        this.systemRedDot = (View) bindings[3];
        this.loginHuanXinRow = (View) bindings[4];
        this.xiaoWeiTitle = (TextView) bindings[5];
        this.xiaoWeiRedDot = (View) bindings[6];
        this.billOrderRow = (View) bindings[7];
    }
}
