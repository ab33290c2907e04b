/*
 * Stand-in for the Baidu OCR SDK's access token.
 */
package com.baidu.ocr.sdk.model;

/**
 * An OCR access token.
 */
public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Returns the token string. */
    public String getAccessToken() {
        return accessToken;
    }
}
