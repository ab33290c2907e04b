package com.altevia.lib_common.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads pictures into Fresco views.
 */
public class ConfigConstants {

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * Loads the picture with rounded corners of that radius; the placeholder shows while it
     * loads, the failure image when there is none or it cannot be had.
     */
    public static void loadImageRounding(SimpleDraweeView view, String url, float radius,
                                         Drawable placeholder, Drawable failure) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(failure);
        if (TextUtils.isEmpty(url)) {
            hierarchy.setImage(failure, 1f, true);
        } else {
            view.setImageURI(Uri.parse(url));
        }
    }
}
