package com.ralnodex.laya.permission.api;

import com.ralnodex.laya.permission.PermissionParam;

import java.util.List;

/**
 * Define the interface when callback Setting page back to the App
 */

public interface IPermissionSettingCallback {

    /**
     * Runs on return from the settings page, with params split by their grant state.
     */
    void callback(int requestCode, int resultCode, List<PermissionParam> grantedParams, List<PermissionParam> deniedParams);

}
