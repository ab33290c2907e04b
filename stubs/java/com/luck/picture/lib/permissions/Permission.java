/*
 * Stand-in for PictureSelector's RxPermissions (not served): the answer for one permission.
 */
package com.luck.picture.lib.permissions;

/** One permission's state after a request. */
public class Permission {

    public final String name;
    public final boolean granted;
    /** Denied, and the system would still show the request again (not "never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{" + name + ", granted=" + granted
                + ", rationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
