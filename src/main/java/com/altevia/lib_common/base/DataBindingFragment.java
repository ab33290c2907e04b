/*
 * Fragment that binds the view returned by BaseFragment.onCreateView and keeps that binding in
 * dataBind for subclasses.
 */
package com.altevia.lib_common.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose root view is a bound layout, reachable through dataBind.
 */
public abstract class DataBindingFragment<DB extends ViewDataBinding> extends BaseFragment {
    protected DB dataBind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is made on the first call only; later calls keep the first binding.
        if (dataBind == null) {
            dataBind = DataBindingUtil.bind(view);
        }
        return view;
    }
}
