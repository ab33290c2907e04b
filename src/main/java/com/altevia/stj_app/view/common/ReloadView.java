/*
 * BaseView extension whose single callback asks the screen to reload.
 */
package com.altevia.stj_app.view.common;

import com.altevia.lib_common.base.BaseView;

public interface ReloadView extends BaseView {
    void onReload();
}
