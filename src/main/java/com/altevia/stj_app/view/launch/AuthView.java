/*
 * Screen contract that hands request parameters to its caller and receives the resulting
 * AuthController.
 */
package com.altevia.stj_app.view.launch;

import com.altevia.lib_common.base.BaseView;
import com.altevia.stj_app.modes.launch.AuthController;

import java.util.Map;

public interface AuthView<T> extends BaseView<T> {
    Map<String, Object> getParams();

    void onAuthController(AuthController authController);
}
