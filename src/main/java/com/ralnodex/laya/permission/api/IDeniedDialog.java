/*
 * Contract for showing the list of denied permissions and passing the user's choice back through
 * the given executor.
 */
package com.ralnodex.laya.permission.api;

import android.content.Context;

import com.ralnodex.laya.permission.PermissionParam;

import java.util.List;

/**
 * Dialog interface when permissions are denied
 */
public interface IDeniedDialog {

    void showDialog(Context context, List<PermissionParam> deniedParams, IDeniedExecutor executor);

}
