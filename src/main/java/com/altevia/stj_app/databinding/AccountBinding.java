/*
 * Binds the account layout's avatar, name, nickname field and save button into public fields by
 * index.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of the activity_account layout.
 */
public class AccountBinding extends StaticBinding {
    /**
     * Maps each view id to its slot in bindings, the array the constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.et_nickname, 3);
        sViewsWithIds.put(R.id.btn_save_nickname, 4);
    }

    public final SimpleDraweeView avatar;
    public final TextView tvName;
    public final EditText etNickname;
    public final TextView btnSaveNickname;

    public AccountBinding(DataBindingComponent bindingComponent, View root) {
        // Count 5 covers slots 0 to 4; slots 1 to 4 are read below.
        super(bindingComponent, root, 5, sViewsWithIds);
        // A view of another type under these ids makes the cast throw ClassCastException.
        this.avatar = (SimpleDraweeView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.etNickname = (EditText) bindings[3];
        this.btnSaveNickname = (TextView) bindings[4];
    }
}
