package com.altevia.hbcollection.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes a view path so that it travels as one plain token.
 */
public class ViewIdEncoder {

    public static String encode(String viewPath) {
        return Base64.encodeToString(viewPath.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
