/*
 * Answers whether a permission is granted at this moment, through one lazily created shared
 * instance.
 */
package com.ralnodex.laya.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {

    private static PermissionChecker instance;

    public static synchronized PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    private PermissionChecker() {
    }

    public boolean hasPermission(Context context, String permission) {
        // The state is read live on each call, so a change made on the settings page shows at the
        // next check.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
