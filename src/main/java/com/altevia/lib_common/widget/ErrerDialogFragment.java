/*
 * A full-screen dialog that cannot be cancelled shows a message and turns each "<br>" in it into a
 * line break. Its button closes every activity tracked by BaseApplication, clears AppData and
 * dismisses the dialog, without opening another activity. newInstance stores the message under
 * "content" for onViewCreated to read. Like CodeDliaFragment, it is styled in onCreate, inflated
 * in onCreateView, filled in onViewCreated and sized in onActivityCreated.
 */
package com.altevia.lib_common.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.altevia.lib_common.R;
import com.altevia.lib_common.base.BaseApplication;
import com.altevia.lib_common.config.AppData;
import com.zhx.lib_updeta_app.util.ScreenUtils;

public class ErrerDialogFragment extends DialogFragment implements View.OnClickListener{
    private String content;
    /**
     * The message is the only value put into the arguments Bundle.
     */
    public static ErrerDialogFragment newInstance(String content,Class activity) {
        ErrerDialogFragment fragment = new ErrerDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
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
        // The window takes the full results of ScreenUtils.getScreenWidth and getScreenHeight,
        // unlike CodeDliaFragment, which shrinks them.
        para.width=ScreenUtils.getScreenWidth(getActivity());//设置弹开宽度
        para.height= ScreenUtils.getScreenHeight(getActivity());
        getDialog().getWindow().setAttributes(para);//设置参数
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_bg_d0);//设置背景
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_errser_layout,container,false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        content = getArguments().getString("content");
        // Each tag becomes a newline, so "Line one<br>Line two" shows as two lines; a message
        // without the tag passes through unchanged.
        if (content.contains("<br>")) {
            content = content.replace("<br>", "\n");
        }
        view.findViewById(R.id.activation_cloaa).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.ib_title)).setText(content);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activation_cloaa) {
            // The tracked activities finish first, then AppData is cleared, and the dialog is
            // dismissed last.
            BaseApplication.getInstance().finishAllActivity();
            AppData.INSTANCE.clearAllData();
            dismiss();
        }

    }
}
