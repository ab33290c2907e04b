package com.altevia.lib_common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Base of the bindings whose layouts declare no variables: they only give typed access to the
 * views, so there is never anything to rebind.
 */
public abstract class StaticBinding extends ViewDataBinding {

    /**
     * The layout's views by index: 0 is the root, the others follow the ids given.
     */
    protected final Object[] bindings;

    protected StaticBinding(DataBindingComponent bindingComponent, View root, int count, SparseIntArray viewsWithIds) {
        super(bindingComponent, root, 0);
        bindings = mapBindings(bindingComponent, root, count, null, viewsWithIds);
        setRootTag(root);
    }

    /**
     * For a merge layout, bound from the views it added.
     */
    protected StaticBinding(DataBindingComponent bindingComponent, View[] roots, int count, SparseIntArray viewsWithIds) {
        super(bindingComponent, roots[0], 0);
        bindings = mapBindings(bindingComponent, roots, count, null, viewsWithIds);
        setRootTag(roots);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
