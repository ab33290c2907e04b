/*
 * A data-binding activity that supplies its layout and leaves toolbar and view setup empty.
 */
package com.altevia.lib_common.webview;

import android.os.Bundle;

import com.altevia.lib_common.R;
import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.databinding.ActivtiyBaseWebviewBinding;
import com.altevia.lib_common.util.ToolbarHelper;

/**
 * description :WebView容器
 */
public class BaseWebViewActivity extends DataBindActivity<ActivtiyBaseWebviewBinding>{
    @Override
    protected int getContentViewId() {
        // The layout whose generated binding class is ActivtiyBaseWebviewBinding, the type
        // parameter above.
        return R.layout.activtiy_base_webview;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
