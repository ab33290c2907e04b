/*
 * Base fragment that inflates its root view once and keeps it, so the view survives later
 * onCreateView calls. onCreateView builds the view from getLayoutResId, or from getLayoutView when
 * that returns 0, and sets isRecycle. onActivityCreated then runs initView only on the first
 * build. initView installs an R.id.toolbar toolbar as the action bar and hands it to the subclass
 * through initToolbar. A single loading dialog is created on first use and hidden in onDestroy.
 */
package com.altevia.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altevia.lib_common.R;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.widget.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreate, so it is still null during onAttach.
     */
    protected BaseApplication mApp;
    protected Activity mActivity;

    protected View mRootView;
    /**
     * True when onCreateView hands back a view that was already built; it stops initView from
     * running a second time on that view.
     */
    protected boolean isRecycle = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = BaseApplication.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Once mRootView is set it is never cleared here, so every later call returns the same
        // view object.
        if (mRootView == null) {
            isRecycle = false;
            // A return of 0 means no layout resource. The view then comes from getLayoutView,
            // which returns null unless a subclass overrides it.
            if (getLayoutResId() != 0) {
                mRootView = inflater.inflate(getLayoutResId(), container, false);
            } else {
                mRootView = getLayoutView();
            }
        } else {
            isRecycle = true;
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This step needs onCreateView to have run first, because initView reads mRootView.
        if (!isRecycle) {
            initView(mRootView, savedInstanceState);
        }
    }

    public void initView(View view, Bundle savedInstanceState) {
        // Subclasses that override initView must call super to keep this toolbar setup.
        Toolbar toolBar = mRootView.findViewById(R.id.toolbar);
        if (toolBar != null) {
            ((AppCompatActivity) mActivity).setSupportActionBar(toolBar);
            // The cast above requires the host to be an AppCompatActivity whenever the layout has
            // a toolbar. Otherwise it throws ClassCastException.
            ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            // The default up arrow and title are turned off before this call, so the subclass
            // draws any title itself through the helper.
            initToolbar(new ToolbarHelper(toolBar));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hides the dialog so it does not outlive the fragment.
        hideLoadingDialog();
    }

    /**
     * 标题部分是否使用{@code DataBinding}
     */
    protected boolean isDataBind() {
        return false;
    }


    public boolean onBackPressed() {
        return true;
    }

    /**
     * Return 0 to build the view from getLayoutView instead.
     */
    protected abstract int getLayoutResId();

    protected View getLayoutView() {
        return null;
    }


    protected abstract void initToolbar(ToolbarHelper helper);



    /**
     * Built lazily on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog mLoadingDialog;


    protected void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(getActivity())
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
        if (null != mLoadingDialog && !mLoadingDialog.isShowing()) {
            // The dialog shows only when CommonUtils.isActivityFinishing returns true for the
            // dialog's context.
            if (CommonUtils.isActivityFinishing(mLoadingDialog.getContext()))
                mLoadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        // Dismissal uses the same isActivityFinishing check, so nothing happens when it returns
        // false.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            if (CommonUtils.isActivityFinishing(mLoadingDialog.getContext()))
                mLoadingDialog.dismiss();
        }
    }
}
