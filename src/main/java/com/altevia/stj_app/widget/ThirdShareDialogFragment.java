/*
 * Dialog that shows a Base64-encoded image above a share button; the button sends the stored URL
 * as plain text through the system chooser and then closes the dialog. newInstance puts both
 * strings into the arguments Bundle, and onCreateView reads them back each time the view is built.
 */
package com.altevia.stj_app.widget;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altevia.lib_common.util.BitmapUtils;

/**
 * 分享弹窗: 展示二维码图片, 把二维码链接分享出去
 */
public class ThirdShareDialogFragment extends DialogFragment {
    private static final String KEY_QR_URL = "qrUrl";
    private static final String KEY_IMAGE = "image";

    /**
     * Use this factory instead of the constructor: the arguments Bundle is restored when the
     * fragment is recreated, and plain fields would not be.
     */
    public static ThirdShareDialogFragment newInstance(String qrUrl, String base64Image) {
        ThirdShareDialogFragment fragment = new ThirdShareDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_QR_URL, qrUrl);
        args.putString(KEY_IMAGE, base64Image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code rather than from a layout: a vertical column, centered
        // horizontally, holding the image and then the button.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView qrImage = new ImageView(getActivity());
        // Decoded again on each view creation, straight from the argument string.
        qrImage.setImageBitmap(BitmapUtils.base64ToBitmap(getArguments().getString(KEY_IMAGE)));
        root.addView(qrImage);
        Button share = new Button(getActivity());
        share.setText("分享");
        share.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, getArguments().getString(KEY_QR_URL));
            // createChooser shows the app picker under the given title even when the user has set
            // a default app for sharing text.
            startActivity(Intent.createChooser(intent, "分享到"));
            // Dismissed right after the chooser is launched, so the dialog is gone when the user
            // returns.
            dismiss();
        });
        root.addView(share);
        return root;
    }
}
