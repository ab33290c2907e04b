/*
 * A dialog that cannot be cancelled shows a message, and its one button opens a given activity,
 * closes every activity tracked by BaseApplication, clears AppData and dismisses the dialog.
 * newInstance puts the message and the target class into the arguments Bundle, which onViewCreated
 * and onClick read back. onCreate removes the title and blocks cancelling, onCreateView inflates
 * the layout, onViewCreated fills the title and wires the button, and onActivityCreated sizes the
 * window from the screen. Create it through newInstance, since both readers depend on those
 * arguments.
 */
package com.altevia.lib_common.widget;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevia.lib_common.R;
import com.altevia.lib_common.base.BaseApplication;
import com.altevia.lib_common.config.AppData;
import com.zhx.lib_updeta_app.util.ScreenUtils;

public class CodeDliaFragment extends DialogFragment implements View.OnClickListener{
    private String content;
    /**
     * Static, so all instances share it and it holds the latest newInstance call's class; each
     * dialog's button opens the class kept in its own arguments, which survive a restore.
     */
    public static Class activityes;

    LinearLayout layoutItem;
    TextView ibTitle;
    Button activationCloaa;
    /**
     * The Class goes in as a Serializable, since Class implements Serializable, so the target
     * survives recreation of the fragment along with the message.
     */
    public static CodeDliaFragment newInstance(String content, Class activity) {
        CodeDliaFragment fragment = new CodeDliaFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putSerializable("activity", activity);
        fragment.setArguments(args);
        activityes = activity;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);            //设置Dialog不可被取消 ，必须要确定按钮才行
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);//设置Dialog样式
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //以下是为了能让Dialog显示出来，WindowManager必须要设置宽高，而且外部布局还必须有宽高才行
        WindowManager.LayoutParams para = getDialog().getWindow().getAttributes();
        // Width is 150 px less than what ScreenUtils.getScreenWidth returns, e.g. 1080 gives 930;
        // height is a quarter of getScreenHeight's result, e.g. 1920 gives 480.
        para.width=ScreenUtils.getScreenWidth(getActivity())-150;//设置弹开宽度
        para.height= ScreenUtils.getScreenHeight(getActivity())/4;
        // setAttributes makes the window apply the changed width and height.
        getDialog().getWindow().setAttributes(para);//设置参数
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_bg_d0);//设置背景
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_flia_code,container,false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is set only by newInstance, so a fragment created any other way has no
        // arguments here.
        content = getArguments().getString("content");
        layoutItem = view.findViewById(R.id.layout_item);
        ibTitle = view.findViewById(R.id.ib_title);
        activationCloaa = view.findViewById(R.id.activation_cloaa);
        activationCloaa.setOnClickListener(this);
        ibTitle.setText(content);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activation_cloaa) {
            // startActivity only queues the launch, so the target activity is created after this
            // handler returns and after finishAllActivity has run.
            startActivity(new Intent(getActivity(), (Class) getArguments().getSerializable("activity")));
            BaseApplication.getInstance().finishAllActivity();
            AppData.INSTANCE.clearAllData();
            dismiss();
        }
    }
}
