/*
 * Stand-in for the cytalin camera SDK's package-name holder, with the members this app calls.
 */
package com.cytalin.camerasdk.utils;

/**
 * Holds the client package name the camera SDK works for.
 */
public final class PackageNameManager {

    private static String sPackageName;

    private PackageNameManager() {
    }

    /** Sets the client package name. */
    public static void setPackageName(String packageName) {
        sPackageName = packageName;
    }

    /** Returns the client package name, or null when none was set. */
    public static String getPackageName() {
        return sPackageName;
    }
}
