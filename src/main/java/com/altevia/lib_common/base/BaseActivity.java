/*
 * Base screen whose onCreate sets the content, then finds an optional toolbar, and keeps one
 * loading dialog for showLoadingDialog and hideLoadingDialog. Subclasses give the layout id and
 * set up the toolbar through a helper; they may override setContentLayout to change how the layout
 * is applied.
 */
package com.altevia.lib_common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.altevia.lib_common.R;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.widget.LoadingDialog;

/**
 * Sets the content from getContentViewId and hands a layout's view with id toolbar to initToolbar
 * as the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be in place before findViewById can find the toolbar.
        setContentLayout();
        Toolbar toolbar = findViewById(R.id.toolbar);
        // initToolbar runs only when the layout has a toolbar; without one it is never called.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            initToolbar(new ToolbarHelper(toolbar));
        }
    }

    protected void setContentLayout() {
        setContentView(getContentViewId());
    }

    protected abstract int getContentViewId();

    protected abstract void initToolbar(ToolbarHelper toolbarHelper);

    protected void showLoadingDialog() {
        // The dialog is built on the first show and then reused.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
        // isActivityFinishing returns true while the activity is neither finishing nor destroyed,
        // so the dialog shows only on a live screen and only once.
        if (!mLoadingDialog.isShowing() && CommonUtils.isActivityFinishing(this)) {
            mLoadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        // The null check covers a hide that comes before any show.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
