/*
 * Exposes the input and action views of activity_login: phone field, captcha image and field,
 * get-code button, code field and its login button, password field and its login button. A static
 * map gives their ids slots 1 to 8, and the constructor reads each slot back after passing size 9.
 */
package com.altevia.stj_app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.lib_common.databinding.StaticBinding;
import com.altevia.stj_app.R;

/**
 * Holds the views of the activity_login layout.
 */
public class LoginBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_phone, 1);
        sViewsWithIds.put(R.id.iv_captcha, 2);
        sViewsWithIds.put(R.id.et_captcha, 3);
        sViewsWithIds.put(R.id.tv_get_code, 4);
        sViewsWithIds.put(R.id.et_code, 5);
        sViewsWithIds.put(R.id.btn_login_code, 6);
        sViewsWithIds.put(R.id.et_password, 7);
        sViewsWithIds.put(R.id.btn_login_password, 8);
    }

    public final EditText etPhone;
    public final ImageView ivCaptcha;
    public final EditText etCaptcha;
    public final TextView tvGetCode;
    public final EditText etCode;
    public final TextView btnLoginCode;
    public final EditText etPassword;
    public final TextView btnLoginPassword;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 9, sViewsWithIds);
        // Slots 1, 3, 5 and 7 are cast to EditText, so those elements must be editable text fields
        // or the constructor throws.
        this.etPhone = (EditText) bindings[1];
        this.ivCaptcha = (ImageView) bindings[2];
        this.etCaptcha = (EditText) bindings[3];
        this.tvGetCode = (TextView) bindings[4];
        this.etCode = (EditText) bindings[5];
        this.btnLoginCode = (TextView) bindings[6];
        this.etPassword = (EditText) bindings[7];
        this.btnLoginPassword = (TextView) bindings[8];
    }
}
