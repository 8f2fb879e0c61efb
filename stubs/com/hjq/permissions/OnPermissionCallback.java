// Stand-in for XXPermissions' result callback (see XXPermissions.java). Callers implement either
// onResult (newer form) or onGranted/onDenied (older form); onResult hands on to the older pair.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    default void onResult(List<String> grantedList, List<String> deniedList) {
        if (!grantedList.isEmpty()) onGranted(grantedList, deniedList.isEmpty());
        // never is always false here; real XXPermissions reports permanent denial.
        if (!deniedList.isEmpty()) onDenied(deniedList, false);
    }

    default void onGranted(List<String> permissions, boolean all) {}

    default void onDenied(List<String> permissions, boolean never) {}
}
