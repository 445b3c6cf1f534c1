/*
 * Contract for a dialog listing denied permissions whose button choice is handed back through an
 * ISettingPageExecutor.
 */
package com.ralnodex.laya.permission.api;

import android.content.Context;

import com.ralnodex.laya.permission.PermissionParam;

import java.util.List;

/**
 * Dialog interface to set permissions page
 */

public interface ISettingPageDialog {

    void showDialog(Context context, List<PermissionParam> deniedParams, ISettingPageExecutor executor);

}
