package com.altevia.stj_app.view.quota.detail;

/**
 * Adds nothing to QuotaBaseView and serves only as a distinct type.
 */
public interface QuotaDetailView<T> extends QuotaBaseView<T> {
}
