/*
 * Shows a dialog with a captcha image, a text field and cancel and confirm buttons, and hands the
 * typed code to a listener. create returns one shared instance, kept in a static field until that
 * instance is destroyed, and show adds it through the activity given at construction. Once the
 * view exists, it fetches a captcha from AccountApi, keeps the returned key and decodes the image
 * string with BitmapUtils.base64ToBitmap. Tapping the image fetches a new captcha. Confirm passes
 * the typed text, the current key and the dialog itself, so the listener decides whether to
 * dismiss it.
 */
package com.altevia.stj_app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.altevia.lib_common.util.BitmapUtils;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.api.AccountApi;
import com.altevia.stj_app.databinding.ImageVerifyCodeDialogBinding;
import com.altevia.stj_app.modes.login.ImgCodeEntity;

@SuppressLint("ValidFragment")
public class ImageVerifyCodeDialog extends DialogFragment {
    /**
     * Only show() uses it. The no-argument constructor leaves it null, so a dialog built that way
     * cannot use show().
     */
    private AppCompatActivity activity;
    private ImgCodeListener imgCodeListener;
    /**
     * Key of the captcha on screen. It is null until the first successful fetch and is replaced
     * together with the image on each later success.
     */
    private String imgKey;
    private ImageVerifyCodeDialogBinding layoutImageVerifyCodeDialogBinding;

    @SuppressLint("StaticFieldLeak")
    private static volatile ImageVerifyCodeDialog imageVerifyCodeDialog;

    /**
     * The activity argument is used only when a new instance is built. A later call with another
     * activity still returns the first dialog until onDestroy clears the field.
     */
    public static synchronized ImageVerifyCodeDialog create(AppCompatActivity activity) {
        if (imageVerifyCodeDialog == null) {
            synchronized (ImageVerifyCodeDialog.class) {
                if (imageVerifyCodeDialog == null)
                    imageVerifyCodeDialog = new ImageVerifyCodeDialog(activity);
            }
        }
        return imageVerifyCodeDialog;
    }

    /**
     * Lets the framework re-create the fragment; activity and listener stay unset.
     */
    public ImageVerifyCodeDialog() {
    }

    public ImageVerifyCodeDialog(AppCompatActivity activity) {
        super();
        this.activity = activity;
    }

    public ImageVerifyCodeDialog(AppCompatActivity activity,ImgCodeListener imgCodeListener) {
        super();
        this.activity = activity;
        this.imgCodeListener=imgCodeListener;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists. The width becomes the screen width minus 60 pixels (1080
        // gives 1020), the height wraps its content, and the null background removes the default
        // window frame.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() - 60;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutImageVerifyCodeDialogBinding = DataBindingUtil.inflate(inflater, R.layout.layout_image_verify_code_dialog, container, false);

        // Both buttons do nothing when no listener is set. Dismissing is left to the listener,
        // through the dialog it is passed.
        layoutImageVerifyCodeDialogBinding.cancelButton.setOnClickListener(v -> {
            if(imgCodeListener!=null){
                imgCodeListener.OnCancelClickListener(this);

            }
        });
        layoutImageVerifyCodeDialogBinding.confirmButton.setOnClickListener(v -> {
            if(imgCodeListener!=null){
                imgCodeListener.OnConfirmClickListener(layoutImageVerifyCodeDialogBinding.codeInput.getText().toString(),imgKey,this);

            }
        });
        // Each tap requests a new captcha, and the key and image are replaced together when it
        // arrives.
        layoutImageVerifyCodeDialogBinding.captchaImage.setOnClickListener(v -> {
            getImgVerifyCode();
        });

        return layoutImageVerifyCodeDialogBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A captcha is fetched each time the view is created, so a dialog shown again gets a fresh
        // image.
        getImgVerifyCode();
    }

    public void getImgVerifyCode() {
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).getCaptchaImage(), new RetrofitUtils.OnHttpCallBack<NetRequestResult<ImgCodeEntity>>() {
            @Override
            public void onSuccessful(NetRequestResult<ImgCodeEntity> entity) {
                // A failed result keeps the previous key and image.
                if (entity.isSuccess()) {
                    imgKey = entity.getData().getKey();
                    layoutImageVerifyCodeDialogBinding.captchaImage.setImageBitmap(BitmapUtils.base64ToBitmap(entity.getData().getImage()));
                }
            }

            @Override
            public void onFaild(String errorMsg) {
                // Request failures only show a toast.
                TooltipUtils.showToastS(errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared field only when it still holds this dialog, so the next create builds
        // a new one.
        if (imageVerifyCodeDialog == this) {
            imageVerifyCodeDialog = null;
        }
    }

    public void show() {
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Shown under the tag "imgCode", using the fade transition set above.
        show(transaction, "imgCode");
    }

    public void hide() {
        dismiss();
    }

    public interface ImgCodeListener {
        void OnCancelClickListener(ImageVerifyCodeDialog fragment);

        void OnConfirmClickListener(String imgCode, String key, ImageVerifyCodeDialog fragment);
    }

    /**
     * Returns this so it can be chained after create, which sets no listener.
     */
    public ImageVerifyCodeDialog setOnClickListener(ImageVerifyCodeDialog.ImgCodeListener imgCodeListener) {
        this.imgCodeListener = imgCodeListener;
        return this;

    }
}
