/*
 * Shows a non-cancellable consent dialog whose body text carries two tappable links that open the
 * service agreement and privacy policy in an in-app web page, and whose agree and decline buttons
 * report the choice through CallBack. Callers get the shared instance from create(activity),
 * attach a listener with setmCallBack, then call show(), which adds the fragment to that activity
 * under a fixed tag. Both buttons end in hide(), which clears the shared instance and the stored
 * activity before dismissing, so the next create builds a fresh dialog. Only agreeing also records
 * in AppData that the dialog has been shown.
 */
package com.altevia.stj_app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.SpannableUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.LayoutPrivacyDialogBinding;
import com.altevia.stj_app.views.CommonWebViewActivity;

/**
 * The lint suppression covers the activity-taking constructor; the no-argument one is the one the
 * system uses when it restores the dialog.
 */
@SuppressLint("ValidFragment")
public class PrivacyDialogFrgment extends DialogFragment {

    /**
     * Set only by the activity-taking constructor and used by show() to reach the fragment
     * manager; hide() sets it back to null.
     */
    private AppCompatActivity activity;

    /**
     * Shared across callers from create() until hide() resets it to null.
     */
    private static PrivacyDialogFrgment instance;
    private String imgKey;
    /**
     * May stay null; both button handlers check it before calling.
     */
    private CallBack mCallBack;


    public PrivacyDialogFrgment() {
    }

    public PrivacyDialogFrgment(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the existing instance whenever one exists, ignoring the activity passed in, so that
     * instance keeps its first activity; only after hide() does the next call build a new one.
     */
    public static synchronized PrivacyDialogFrgment create(AppCompatActivity activity) {
        if (instance == null) {
            synchronized (PrivacyDialogFrgment.class) {
                if (instance == null) {
                    instance = new PrivacyDialogFrgment(activity);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps do not close the dialog, so it only ends through one of the
        // two buttons.
        setCancelable(false);
        // Theme 0 keeps the default dialog theme and only drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Kept across configuration changes, so the callback is still set after rotation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // The kept dialog's window closes with the old screen; without this its dismissal would
        // also remove the fragment from the new screen.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //重新设置了dialog的宽高
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Width is the display width minus 60 pixels, e.g. a 1080 px wide screen gives 1020 px;
        // the height then follows the content.
        params.width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 60;//宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        // Zero padding and a null background let the layout's own background reach the window
        // edges.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setBackgroundDrawable(null);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutPrivacyDialogBinding dialogBinding = DataBindingUtil.inflate(inflater, R.layout.layout_privacy_dialog, container, false);
        return dialogBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Agree reports true, dismisses through hide(), then records in AppData that the dialog
        // has been shown.
        view.findViewById(R.id.ib_ok).setOnClickListener(view1 -> {
            if (mCallBack != null)
                mCallBack.callBack(true);
            hide();
            AppData.INSTANCE.setShowPrivacyDialog();
        });
        // Decline reports false and dismisses, but records nothing in AppData.
        view.findViewById(R.id.ib_no).setOnClickListener(view12 -> {
            if (mCallBack != null)
                mCallBack.callBack(false);
            hide();
        });
        TextView mContent =view.findViewById(R.id.content);
        // The gray color goes to the plain text pieces, while the two bracketed titles get click
        // spans that open the matching web page.
        mContent.setText(SpannableUtils.getBuilder("为了更好的保障您的个人权益，在您使用我们的产品前，请您务必审慎阅读、充分理解\u201C服务协议\u201D和\u201C隐私政策\u201D各条款，您可以在\u201C设置\u201D中查看、变更、管理你的授权。\n" +
                "我们将在用户注册、借款授信等使用场景中收集、使用、共享并保存您的个人信息，包括但不限于姓名、手机号、身份信息、银行卡信息。在您逐步深入使用我们产品的过程中，您将需要根据不同的业务场景开启相应的设备权限（MAC地址、IMEI等，用于识别常用设备、信用审核评估、保障账户安全）、位置权限、相机权限、麦克风权限、设备软件安装列表权限（用于保证支付以及商城服务优惠券的使用，保证账户安全）等。\n" +
                "我们会采取严格的安全措施以保证您的信息安全，您还可以查询更正、删除您的个人信息，我们耶提供账户注销的渠道。\n" +
                "您可阅读")
                .setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_gray_666666))
                .append("《服务协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        CommonWebViewActivity.start(getActivity(), "山桃街注册服务协议", CommonWebViewActivity.PageType.SERVICE_AGREEMENT);
                        CommonWebViewActivity.setShowToolbar(true);

                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Replaces the default link look with blue, non-underlined text.
                        ds.setColor(ContextCompat.getColor(getActivity(), R.color.color_blue_4a90e2));
                        ds.setUnderlineText(false);
                    }
                }).append("和").setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_gray_666666))
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        CommonWebViewActivity.start(getActivity(), "用户隐私政策", CommonWebViewActivity.PageType.PRIVACY_POLICY);
                        CommonWebViewActivity.setShowToolbar(true);

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(getActivity(), R.color.color_blue_4a90e2));
                        ds.setUnderlineText(false);
                    }
                })
                .append("《服务协议》和《隐私政策》了解详细信息。如您同意，请点击\u201C同意\u201D开始接受我们的服务。")
                .setForegroundColor(ContextCompat.getColor(getActivity(), R.color.color_gray_666666))
                .create());
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // the links would do nothing.
        mContent.setMovementMethod (LinkMovementMethod.getInstance());
    }


    /**
     * Looks up an existing fragment by the same tag that add() uses, so a second call does not add
     * the dialog twice.
     */
    public void show() {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFrgment");
        if (prev instanceof PrivacyDialogFrgment) {
            ft.show(this);
        } else {
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            ft.add(this, "PrivacyDialogFrgment").commitAllowingStateLoss();
        }
    }


    /**
     * Clearing the static first means the next create() builds a new dialog rather than returning
     * this dismissed one.
     */
    public void hide() {
        instance = null;
        activity = null;
        dismiss();
    }


    /**
     * Receives true when the user agrees and false when the user declines.
     */
    public interface CallBack {
        void callBack(boolean result);
    }


    /**
     * Returns this so it can be chained between create() and show().
     */
    public PrivacyDialogFrgment setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
        return this;
    }
}
