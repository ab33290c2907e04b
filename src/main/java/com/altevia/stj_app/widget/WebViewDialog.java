/*
 * Shows a dialog with no title that cannot be cancelled. It hosts a web layout loading the
 * agreement page, and tapping the agree button sends an agree request. The dialog closes only when
 * that request reports success. One shared dialog is kept in a static field: create hands it out,
 * show attaches it through the support fragment manager of the app's current activity, and
 * onDestroy clears the field so the next create builds a new one. A failed request shows its
 * message as a toast and leaves the dialog open.
 */
package com.altevia.stj_app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.api.AccountApi;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.databinding.LayoutWebviewDialogBinding;
import com.altevia.stj_app.views.CommonWebViewActivity;

@SuppressLint("ValidFragment")
public class WebViewDialog extends DialogFragment{

    /**
     * Set in onCreateView and read in onViewCreated, so the view must be inflated before the web
     * layout and button listener are attached.
     */
    private LayoutWebviewDialogBinding binding;
    private Activity activity;
    /**
     * Holds the single dialog handed out by create; onDestroy resets it only while it still points
     * to the dialog being destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WebViewDialog instance = null;
    private ImgCodeListener imgCodeListener;
    private String imgKey;

    /**
     * Returns the live dialog if there is one; otherwise it builds one bound to the given
     * activity. A later call with a different activity still gets the earlier dialog until
     * onDestroy clears the field.
     */
    public synchronized static WebViewDialog create(Activity activity) {
        if (instance == null) {
            synchronized (WebViewDialog.class) {
                if (instance == null) {
                    instance = new WebViewDialog(activity);
                }
            }
        }
        return instance;
    }

    /**
     * The framework needs a no-argument constructor to recreate a fragment; in that case the
     * activity field stays null.
     */
    public WebViewDialog() {
    }

    public WebViewDialog(Activity activity) {
        this.activity = activity;
    }

    public WebViewDialog(Activity activity, ImgCodeListener imgCodeListener) {
        this.activity = activity;
        this.imgCodeListener = imgCodeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not dismiss the dialog; only hide, reached after a
        // successful agree call, closes it.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width is the display width minus Dp2Px of 40. For example, if Dp2Px returns 120 on a
        // 1080-pixel display, the dialog is 960 pixels wide. The height wraps the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        params.width = wm.getDefaultDisplay().getWidth() - CommonUtils.Dp2Px(getActivity(), 40f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        // With no window background, only the layout's own background shows around the content.
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_webview_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removing the container's children first leaves the new web layout as the only child,
        // whatever the inflated layout held.
        HomeWebViewLayout mBaseWebViewLayout = new HomeWebViewLayout(getActivity());
        mBaseWebViewLayout.loadUrlExt(CommonWebViewActivity.PageType.AGREEMENT);
        binding.webViewContainer.removeAllViews();
        binding.webViewContainer.addView(mBaseWebViewLayout);
        binding.agreeButton.setOnClickListener(view1 -> {
            agree();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older dialog destroyed late from clearing a newer one
        // already handed out by create.
        if (instance == this) {
            instance = null;
        }
    }

    public void show() {
        // Nothing is shown when the current activity is not an AppCompatActivity; otherwise the
        // dialog is added under the tag "webview" with a fade transition.
        if (App.getInstance().currentActivity() instanceof AppCompatActivity){
            FragmentTransaction ft = ((AppCompatActivity) App.getInstance().currentActivity()).getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            show(ft, "webview");
        }
    }

    public void hide(){
        dismiss();
    }

    public void agree() {
        // The dialog hides only when the result reports isSuccess. A non-success result leaves it
        // open with no message, while a request failure shows the failure text as a short toast.
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).agree(),new RetrofitUtils.OnHttpCallBack<NetRequestResult>() {
            @Override
            public void onSuccessful(NetRequestResult netRequestResult) {
                if (netRequestResult.isSuccess()){
                    hide();
                }
            }

            @Override
            public void onFaild(String msg) {
                TooltipUtils.showToastS(msg);
            }
        });
    }

    /**
     * Stores the listener and returns this so calls can be chained after create.
     */
    public WebViewDialog setOnClickListener(ImgCodeListener listener) {
        this.imgCodeListener = listener;
        return this;
    }

    public interface ImgCodeListener {
        void OnCancelClickListener(WebViewDialog dialog);

        void OnConfirmClickListener(String phone, String code, WebViewDialog dialog);
    }
}
