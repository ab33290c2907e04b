/*
 * FrameLayout with only the constructor used for XML inflation, so it can be declared in layouts
 * but cannot be built in code from a Context alone.
 */
package com.altevia.stj_app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 我的页面的广告位
 */
public class ShowView extends FrameLayout {

    public ShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
