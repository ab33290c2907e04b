/*
 * Holds one app-wide implementation for each of five JavaScript-to-native callback interfaces,
 * covering device, user, title, login-return and scan-code handling, in static fields. Code that
 * handles a bridge call reads the matching field, so the interested screen must set it first;
 * until then, and after it is set to null, the field is null. The fields are public, so the
 * getters and setters are only one way to reach them, and each new set replaces the earlier one
 * for the whole app.
 */
package com.altevia.stj_app.kerkee;

import com.altevia.stj_app.kerkee.interfaces.IJStoNativeDevice;
import com.altevia.stj_app.kerkee.interfaces.IJStoNativeTitle;
import com.altevia.stj_app.kerkee.interfaces.IJStoNativeUser;
import com.altevia.stj_app.kerkee.interfaces.ILoginGoback;
import com.altevia.stj_app.kerkee.interfaces.ISqcodeCorresponding;

public class PJStoNative {
    //获取设备信息
    public static IJStoNativeDevice mIJStoNativeDevice;
    //获取用户信息
    public static IJStoNativeUser mIJStoNativeUser;
    //获取title标题信息
    public static IJStoNativeTitle mIJStoNativeTitle;
    //登录回退操作
    public static ILoginGoback mILoginGoback;
    //扫码对应操作
    public static ISqcodeCorresponding mISqcodeCorresponding;
    public static ISqcodeCorresponding getmISqcodeCorresponding() {
        return mISqcodeCorresponding;
    }

    public static void setmISqcodeCorresponding(ISqcodeCorresponding mISqcodeCorresponding) {
        PJStoNative.mISqcodeCorresponding = mISqcodeCorresponding;
    }



    public static IJStoNativeDevice getmIJStoNativeDevice() {
        return mIJStoNativeDevice;
    }

    public static void setmIJStoNativeDevice(IJStoNativeDevice mIJStoNativeDevice) {
        PJStoNative.mIJStoNativeDevice = mIJStoNativeDevice;
    }

    public static IJStoNativeTitle getmIJStoNativeTitle() {
        return mIJStoNativeTitle;
    }

    public static void setmIJStoNativeTitle(IJStoNativeTitle mIJStoNativeTitle) {
        PJStoNative.mIJStoNativeTitle = mIJStoNativeTitle;
    }

    public static IJStoNativeUser getmIJStoNativeUser() {
        return mIJStoNativeUser;
    }

    public static void setmIJStoNativeUser(IJStoNativeUser mIJStoNativeUser) {
        PJStoNative.mIJStoNativeUser = mIJStoNativeUser;
    }

    public static ILoginGoback getmILoginGoback() {
        return mILoginGoback;
    }

    public static void setmILoginGoback(ILoginGoback mILoginGoback) {
        PJStoNative.mILoginGoback = mILoginGoback;
    }
}
