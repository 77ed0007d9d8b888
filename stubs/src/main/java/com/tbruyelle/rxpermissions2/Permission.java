// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.Permission): the outcome of a request.
package com.tbruyelle.rxpermissions2;

/**
 * There is no name field here, unlike the library's Permission, which also holds the permission's
 * name or the joined names of a combined request.
 */
public class Permission {
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
