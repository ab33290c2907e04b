/*
 * Stand-in for the cytalin SDK's access (licence) information. The licence check always refuses.
 */
package com.cytalin.face.livenessdetectorsdk.datatype;

import android.content.Context;

import com.cytalin.face.livenessdetectorsdk.utilities.utils.PackageNameManager;

/**
 * The SDK's access information, shared by the capture fragment and the liveness detector.
 */
public class AccessInfo {

    private static final AccessInfo INSTANCE = new AccessInfo();

    private AccessInfo() {
    }

    /** Returns the shared access information. */
    public static AccessInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the SDK licence for the client package. No licence is installed, so this always
     * throws.
     *
     * @throws SecurityException always, naming the refused package
     */
    public void checkAccess(Context context) {
        String packageName = PackageNameManager.isPackageNameSet()
                ? PackageNameManager.getPackageName()
                : (context != null ? context.getPackageName() : null);
        throw new SecurityException("liveness SDK licence refused for package " + packageName);
    }
}
