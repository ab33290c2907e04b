/*
 * Hashes text with MD5 over its UTF-8 bytes and renders the 16-byte digest as hex.
 */
package com.altevia.lib_common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {
    /**
     * The MD5 digest of the text as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, so byte -1 prints as ff and 10 prints as 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must offer both MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
