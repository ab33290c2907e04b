/*
 * Stand-in for the Baidu face SDK's detection status codes (the ones this app reads).
 */
package com.baidu.idl.face.platform;

/**
 * The status a liveness run ends with.
 */
public enum FaceStatusNewEnum {
    /** All actions were done and images captured. */
    OK,
    /** The run took longer than the configured detection time. */
    DetectRemindCodeTimeout
}
