/*
 * Adds nothing to BaseView<T> and serves only as a distinct type.
 */
package com.altevia.stj_app.view.msg;

import com.altevia.lib_common.base.BaseView;

public interface NoticeBaseView<T> extends BaseView<T> {
}
