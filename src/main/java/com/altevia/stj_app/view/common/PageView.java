/*
 * Adds nothing to BaseView<T> and exists only as a separate type name.
 */
package com.altevia.stj_app.view.common;

import com.altevia.lib_common.base.BaseView;

public interface PageView<T> extends BaseView<T> {
}
