/*
 * Abstract data-binding fragment whose subclasses must supply an action-click handler.
 */
package com.altevia.stj_app.views.quota.fragment;

import android.databinding.ViewDataBinding;

import com.altevia.lib_common.base.DataBindingFragment;

public abstract class BaseQuotaFragment<DB extends ViewDataBinding> extends DataBindingFragment<DB>{

    abstract void onActionClick();
}
