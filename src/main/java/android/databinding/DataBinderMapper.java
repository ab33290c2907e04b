package android.databinding;

import android.view.View;

/**
 * The mapper the data binding library instantiates. This app's mapper is {@link k}; a plain
 * instance hands every call on to one.
 */
class DataBinderMapper {
    /** Read by ViewDataBinding at runtime. */
    final static int TARGET_MIN_SDK = 19;

    private final DataBinderMapper mapper;

    public DataBinderMapper() {
        mapper = this instanceof k ? null : new k();
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return mapper.getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return mapper.getDataBinder(bindingComponent, view, layoutId);
    }

    public int getLayoutId(String tag) {
        return mapper.getLayoutId(tag);
    }

    public String convertBrIdToString(int id) {
        return mapper.convertBrIdToString(id);
    }
}
