// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served by Maven Central):
// asks Android for the permissions not yet granted and reports which are granted now.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            boolean ok = ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(p);
        }
        if (!denied.isEmpty()) ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), 0);
        // Calls back at once, so permissions just requested count as denied; real XXPermissions
        // waits for the user's answer.
        callback.onResult(granted, denied);
    }
}
