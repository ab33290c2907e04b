/*
 * A data-binding fragment built through a static factory that stores a URL in the fragment's
 * arguments bundle. It supplies its layout, leaves toolbar setup empty, and its lifecycle
 * overrides only delegate to the superclass.
 */
package com.altevia.lib_common.webview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.altevia.lib_common.R;
import com.altevia.lib_common.base.DataBindingFragment;
import com.altevia.lib_common.databinding.FragmentWebviewContentBinding;
import com.altevia.lib_common.util.ToolbarHelper;

/**
 * description :WebView容器
 */
public class WebViewFragment extends DataBindingFragment<FragmentWebviewContentBinding> {
    /**
     * Key under which getInstance stores the URL in the arguments bundle.
     */
    private static final String KEU_URL = "key_url";

    /**
     * Builds a fresh fragment each call; the URL, null included, is stored as given.
     */
    public static WebViewFragment getInstance(String url) {

        WebViewFragment mFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEU_URL, url);
        // The URL travels in the arguments, which the framework keeps when it recreates the
        // fragment, rather than in a field that would be lost.
        mFragment.setArguments(bundle);
        return mFragment;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        // The layout whose generated binding class is FragmentWebviewContentBinding.
        return R.layout.fragment_webview_content;
    }

    @Override
    protected void initToolbar(ToolbarHelper mToolbarHelper) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
