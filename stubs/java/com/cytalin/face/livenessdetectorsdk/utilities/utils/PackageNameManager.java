/*
 * Stand-in for the cytalin liveness SDK's package-name holder, with the members this app calls.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.utils;

/**
 * Holds the client package name the liveness SDK works for.
 */
public final class PackageNameManager {

    private static String sPackageName;

    private PackageNameManager() {
    }

    /** Returns true once a non-empty package name has been set. */
    public static boolean isPackageNameSet() {
        return sPackageName != null && !sPackageName.isEmpty();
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
