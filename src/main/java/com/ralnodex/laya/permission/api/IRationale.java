package com.ralnodex.laya.permission.api;

import android.content.Context;

import com.ralnodex.laya.permission.PermissionParam;

import java.util.List;

/**
 * Define the interface when permission is not aggregated
 */

public interface IRationale {

    /**
     * RationaleDialogImpl's dialog cannot be dismissed, so the only way out is a button that calls
     * the executor.
     */
    void showRationale(Context context, List<PermissionParam> permissionParams, IRationalExecutor rationalExecutor);

}
