package com.altevia.lib_common.base;

/**
 * What a presenter may ask of the screen it drives.
 */
public interface BaseView<T> {
    void showLoading();

    void hideLoading();

    void showToastMessage(String message);

    void refreshUi(T data);
}
