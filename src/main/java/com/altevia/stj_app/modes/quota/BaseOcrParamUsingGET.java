/*
 * Holds four strings for an OCR and scanning step: a commercial value, an app key and two
 * parameter strings. Each is null until set and is returned as given; nothing here validates or
 * combines them.
 */
package com.altevia.stj_app.modes.quota;

public class BaseOcrParamUsingGET {

    private String commercial;
    /**
     * Both parameter strings are opaque text here, and this class never parses or splits them.
     */
    private String ocrSignSpParams;
    private String appKey;
    private String scanningSpParams;

    public String getCommercial() {
        return commercial;
    }

    public void setCommercial(String commercial) {
        this.commercial = commercial;
    }

    public String getOcrSignSpParams() {
        return ocrSignSpParams;
    }

    public void setOcrSignSpParams(String ocrSignSpParams) {
        this.ocrSignSpParams = ocrSignSpParams;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getScanningSpParams() {
        return scanningSpParams;
    }

    public void setScanningSpParams(String scanningSpParams) {
        this.scanningSpParams = scanningSpParams;
    }
}
