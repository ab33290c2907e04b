package com.altevia.hbcollection.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Names a view by its place in the screen.
 */
public class ViewInfoUtils {

    /**
     * The path from the activity's content root down to the view: each step is a class name and
     * its index in the parent, e.g. "LinearLayout[0]/EditText[2]".
     */
    public static String getViewPath(View view, Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        StringBuilder path = new StringBuilder();
        View current = view;
        while (current != null && current != content) {
            ViewParent parent = current.getParent();
            int index = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(current) : 0;
            path.insert(0, "/" + current.getClass().getSimpleName() + "[" + index + "]");
            current = parent instanceof View ? (View) parent : null;
        }
        return path.length() == 0 ? "" : path.substring(1);
    }
}
