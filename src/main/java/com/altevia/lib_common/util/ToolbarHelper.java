package com.altevia.lib_common.util;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.altevia.lib_common.R;

/**
 * Drives the shared toolbar layout: its centred title and its right-hand menu.
 */
public class ToolbarHelper {
    private final Toolbar toolbar;
    private final TextView title;
    private final TextView menu;

    public ToolbarHelper(Toolbar toolbar) {
        this.toolbar = toolbar;
        this.title = toolbar.findViewById(R.id.toolbar_title);
        this.menu = toolbar.findViewById(R.id.toolbar_menu);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    /**
     * Limits the title to the given width in pixels, so a long page title is cut.
     */
    public void setTitleTxtSize(int size) {
        title.setMaxWidth(size);
    }

    public void setBackGround(Drawable drawable) {
        toolbar.setBackground(drawable);
    }

    public void setToolbarBackIconGone() {
        toolbar.setNavigationIcon(null);
    }

    /**
     * Shows the menu with its text and icon; a click calls the listener.
     */
    public void setMenuTitle(String text, View.OnClickListener listener, int iconRes) {
        menu.setText(text);
        menu.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        menu.setOnClickListener(listener);
        menu.setVisibility(View.VISIBLE);
    }
}
