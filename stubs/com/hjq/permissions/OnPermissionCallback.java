package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the XXPermissions library (not served): the answer to XXPermissions.request.
 */
public interface OnPermissionCallback {
    /**
     * all is true when every asked permission is granted.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * never is true when the system will not ask again for one of them.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
