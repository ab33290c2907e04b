/*
 * Native device actions requested by page JavaScript: camera capture and city lookup.
 */
package com.altevia.stj_app.kerkee.interfaces;

/**
 * 硬件回调
 */
public interface IJStoNativeDevice {

    void openCamera(String viewName, String type, boolean isBD);


    void getCityName(String params);
}
