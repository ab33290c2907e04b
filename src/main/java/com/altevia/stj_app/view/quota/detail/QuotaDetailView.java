package com.altevia.stj_app.view.quota.detail;

import com.altevia.lib_common.base.BaseView;

/**
 * Adds nothing to BaseView and serves only as a distinct type.
 */
public interface QuotaDetailView<T> extends BaseView<T> {
}
