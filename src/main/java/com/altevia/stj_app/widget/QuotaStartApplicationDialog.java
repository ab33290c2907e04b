/*
 * Shows a fixed-size message dialog with a close button and an action button whose behavior the
 * caller supplies. newInstance stores the three strings as fragment arguments; onViewCreated reads
 * them back and puts only content into the title view. The close button dismisses the dialog
 * itself, while the action button runs whatever listener setMyOnClickListener stored. That
 * listener has to be set before the view is created, because it is attached only once, in
 * onViewCreated.
 */
package com.altevia.stj_app.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.altevia.lib_common.util.CommonUtils;
import com.altevia.stj_app.R;
import com.zhx.lib_updeta_app.util.ScreenUtils;

/**
 * 类描述：授信中心，立即申请对话框
 */

public class QuotaStartApplicationDialog extends DialogFragment implements View.OnClickListener {


    private TextView ibTitle;
    private TextView mActivationed;
    private TextView mActivationCloaa;
    private String content;
    private String left_txt;
    private String txt_right;


    /**
     * The strings go into the arguments Bundle rather than fields, so they survive when the system
     * recreates the fragment.
     */
    public static QuotaStartApplicationDialog newInstance(String content, String left_txt, String txt_right) {
        QuotaStartApplicationDialog fragment = new QuotaStartApplicationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("left_txt", left_txt);
        bundle.putString("txt_right", txt_right);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps do not close it, so it ends only through a button or a
        // caller's dismiss.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Kept across configuration changes, so the caller's listener is still set after rotation.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //重新设置了dialog的宽高
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Width is the screen width less 40 dp; height is a quarter of the screen height, e.g.
        // 1920 px gives 480 px.
        params.width = ScreenUtils.getScreenWidth(getActivity()) - CommonUtils.Dp2Px(getActivity(), 40);
        params.height = ScreenUtils.getScreenHeight(getActivity())/4;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_bg_d0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_quota_start_application, container, false);
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取调用dialog的参数
        content = getArguments().getString("content");
        txt_right = getArguments().getString("txt_right");
        left_txt = getArguments().getString("left_txt");

        ibTitle =  view.findViewById(R.id.ib_title);
        mActivationed = view.findViewById(R.id.activation_de);
        mActivationCloaa = view.findViewById(R.id.activation_cloaa);

        // Attaches whatever listener the field holds at this moment; one set later is not
        // attached, and a null field leaves the button without an action.
        mActivationed.setOnClickListener(myOnClickListener);
        mActivationCloaa.setOnClickListener(this);
        ibTitle.setText(content);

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


    /**
     * Only the close button is routed here; the action button uses the external listener instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activation_cloaa://关闭按钮

                getDialog().dismiss();


                break;
        }

    }

    // 对外的点击接口
    View.OnClickListener myOnClickListener;

    /**
     * Call before the dialog's view is created so onViewCreated can attach it.
     */
    public void setMyOnClickListener(View.OnClickListener onClickListener) {
        this.myOnClickListener = onClickListener;
    }

}
