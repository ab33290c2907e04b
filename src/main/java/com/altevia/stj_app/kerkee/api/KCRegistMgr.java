/*
 * Registers ConsoleLogJava, Userutils and DeviceUtils with the kerkee JS bridge under the names
 * console, user and device, the names pages use to reach them.
 */
package com.altevia.stj_app.kerkee.api;

import com.altevia.stj_app.kerkee.ConsoleLogJava;
import com.altevia.stj_app.kerkee.utils.DeviceUtils;
import com.altevia.stj_app.kerkee.utils.Userutils;
import com.kercer.kerkee.browser.KCJSBridge;

/**
 * 注册H5可以调用的原生类
 */
public class KCRegistMgr {

    public static void registClass() {
        KCJSBridge.registClass("console", ConsoleLogJava.class);
        KCJSBridge.registClass("user", Userutils.class);
        KCJSBridge.registClass("device", DeviceUtils.class);
    }
}
