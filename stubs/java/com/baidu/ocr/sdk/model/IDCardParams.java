/*
 * Stand-in for the Baidu OCR SDK's ID-card request parameters (the side constants this app uses).
 */
package com.baidu.ocr.sdk.model;

/**
 * Parameters of an ID-card recognition.
 */
public class IDCardParams {

    /** The portrait side of the card. */
    public static final String ID_CARD_SIDE_FRONT = "front";
    /** The emblem side of the card. */
    public static final String ID_CARD_SIDE_BACK = "back";
}
