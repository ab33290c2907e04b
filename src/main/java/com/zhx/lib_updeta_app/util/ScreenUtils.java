package com.zhx.lib_updeta_app.util;

import android.content.Context;

import com.zhx.lib_updeta_app.b.a;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return a.b(context);
    }

    public static int getScreenHeight(Context context) {
        return a.c(context);
    }
}
