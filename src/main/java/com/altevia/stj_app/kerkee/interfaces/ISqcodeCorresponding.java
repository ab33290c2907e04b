/*
 * Single-method callback contract receiving one string value named sqcode.
 */
package com.altevia.stj_app.kerkee.interfaces;

public interface ISqcodeCorresponding {
    void sendcodeCorresponding(String sqcode);
}
