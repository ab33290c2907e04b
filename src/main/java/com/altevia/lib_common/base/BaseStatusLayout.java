/*
 * FrameLayout base whose subclasses supply a data-binding layout id and an init hook. All three
 * constructors lead into the three-argument one. That constructor inflates the layout into this
 * view, keeps the binding in dataBind and then calls init. A lazily built loading dialog can be
 * shown and hidden, but nothing here hides it automatically.
 */
package com.altevia.lib_common.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.widget.LoadingDialog;

public abstract class BaseStatusLayout<DB extends ViewDataBinding> extends FrameLayout {
    public DB dataBind;
    protected Context mContext;

    public BaseStatusLayout(Context context) {
        this(context, null);
    }

    public BaseStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Runs while the superclass constructor is still working, so getContentViewId and init
        // execute before the subclass's own field initializers. Those fields are still at default
        // values inside both methods.
        this.dataBind = DataBindingUtil.inflate(LayoutInflater.from(mContext), getContentViewId(), this, true);
        init();
    }

    public abstract void init();

    protected abstract int getContentViewId();


    /**
     * 加载菊花提示框
     */
    private LoadingDialog mLoadingDialog;


    protected void showLoadingDialog() {
        // Built from the context passed to the constructor, and reused on later calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(mContext)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
        if (null != mLoadingDialog && !mLoadingDialog.isShowing()) {
            // The dialog shows only when isActivityFinishing returns true for its context.
            if (CommonUtils.isActivityFinishing(mLoadingDialog.getContext()))
                mLoadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        // Dismissal is checked the same way; callers must hide the dialog themselves when the view
        // goes away.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            if (CommonUtils.isActivityFinishing(mLoadingDialog.getContext()))
                mLoadingDialog.dismiss();
        }
    }
}
