package com.altevia.lib_common.base;

/**
 * A presenter is attached to its view before it loads and detached when the view goes.
 */
public interface BasePresenter {
    void attachView(BaseView view);

    void detachView();
}
