package com.ralnodex.laya.permission.api;

import com.ralnodex.laya.permission.PermissionParam;

import java.util.List;

/**
 * Define the action has been executed.
 *
 */
public interface IAction {

    /**
     * Receives the request code, with the permissions split into granted and denied lists.
     */
    void onAction(int requestCode, List<PermissionParam> grantedParams, List<PermissionParam> deniedParams);

}
