package com.altevia.lib_common.base;

import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;

/**
 * A tab of the main screen. The host tells every tab which one was selected.
 */
public abstract class BaseMainTebFragment<DB extends ViewDataBinding> extends DataBindingFragment<DB> {

    public abstract void switchTeb(Fragment fragment);

    protected void initListener() {
    }
}
