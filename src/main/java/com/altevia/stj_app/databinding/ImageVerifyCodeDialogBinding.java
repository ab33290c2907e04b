/*
 * Exposes the captcha image, code input and the cancel and confirm buttons of
 * layout_image_verify_code_dialog. A static map gives their ids slots 1 to 4, and the constructor,
 * after passing size 5, casts each slot to its widget type.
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
 * Holds the views of the layout_image_verify_code_dialog layout.
 */
public class ImageVerifyCodeDialogBinding extends StaticBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.captcha_image, 1);
        sViewsWithIds.put(R.id.code_input, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
        sViewsWithIds.put(R.id.confirm_button, 4);
    }

    public final ImageView captchaImage;
    public final EditText codeInput;
    public final TextView cancelButton;
    public final TextView confirmButton;

    public ImageVerifyCodeDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 5, sViewsWithIds);
        this.captchaImage = (ImageView) bindings[1];
        // Only slot 2 is cast to EditText; if that element is a plain TextView the constructor
        // throws ClassCastException.
        this.codeInput = (EditText) bindings[2];
        this.cancelButton = (TextView) bindings[3];
        this.confirmButton = (TextView) bindings[4];
    }
}
