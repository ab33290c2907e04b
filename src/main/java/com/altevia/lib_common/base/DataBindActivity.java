package com.altevia.lib_common.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A screen whose content is a bound layout. After the toolbar, initView, initListener and
 * initData run in that order.
 */
public abstract class DataBindActivity<DB extends ViewDataBinding> extends BaseActivity {
    protected DB dataBind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        initListener();
        initData(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        dataBind = DataBindingUtil.setContentView(this, getContentViewId());
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected void initListener() {
    }

    protected void initData(Bundle savedInstanceState) {
    }
}
