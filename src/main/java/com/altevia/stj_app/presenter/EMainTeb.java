/*
 * Declares five constants, each built with an empty string and zero for both activityId and
 * fragmentId.
 */
package com.altevia.stj_app.presenter;

/**
 * E:类描述：显示标题选项的标识
 *
 */

public enum EMainTeb {

    E_MAIN_TEB_0("", 0, 0),
    E_MAIN_TEB_1("", 0, 0),
    E_MAIN_TEB_2("", 0, 0),
    E_MAIN_TEB_3("", 0, 0),
    E_MAIN_TEB_4("",0,0)
    ;


    EMainTeb(String teb, int activityId, int fragmentId) {

    }

    public void uodetaUI() {
    }

}
