package com.ralnodex.laya.permission.api;

/**
 * The arguments have the same shape as Activity.onRequestPermissionsResult.
 */
public interface IPermissionRequestCallback {

    /**
     * CallBack permission 
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void callback(int requestCode, String[] permissions , int[] grantResults);

}
