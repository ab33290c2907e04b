/*
 * Bottom popup that fills the screen width and wraps its content height, offering take photo, pick
 * photo and cancel. All three buttons report to the single listener passed in, which has to tell
 * them apart by view id. The popup is focusable (the last constructor argument), and nothing here
 * dismisses it on a button click, so the listener must do that.
 */
package com.altevia.stj_app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altevia.stj_app.R;

/**
 * 拍照 / 从相册选择 / 取消 的底部弹窗
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.cancelBtn).setOnClickListener(itemsOnClick);
        // A transparent background lets the popup's own layout supply what is visible, while
        // giving the window the background it needs to close on touches outside it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
