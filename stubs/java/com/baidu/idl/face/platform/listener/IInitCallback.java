/*
 * Stand-in for the Baidu face SDK's initialisation callback.
 */
package com.baidu.idl.face.platform.listener;

/**
 * Told whether the face SDK started.
 */
public interface IInitCallback {

    /** The SDK started. */
    void initSuccess();

    /** The SDK could not start. */
    void initFailure(int errCode, String errMsg);
}
