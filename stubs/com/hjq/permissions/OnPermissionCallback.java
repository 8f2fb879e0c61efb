// Stand-in for XXPermissions' result callback (see XXPermissions.java).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onResult(List<String> grantedList, List<String> deniedList);
}
