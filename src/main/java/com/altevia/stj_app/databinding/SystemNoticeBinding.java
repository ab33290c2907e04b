/*
 * Exposes the list and empty view of activity_system_notice, giving their ids slots 1 and 2 in a
 * static map and reading them after passing size 3 to the base constructor.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Holds the views of the activity_system_notice layout.
 */
public class SystemNoticeBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
    }

    public final XRecyclerView recyclerView;
    public final View emptyView;

    public SystemNoticeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3, sViewsWithIds);
        // The list element must be an XRecyclerView, while the empty view may be any view type.
        this.recyclerView = (XRecyclerView) bindings[1];
        this.emptyView = (View) bindings[2];
    }
}
