package com.ralnodex.laya.permission.api;

/**
 * Set page permissions dialog interaction of interface
 */

public interface ISettingPageExecutor {

    /**
     * NecessaryPermissionDialog calls cancel from its exit button and never calls resume.
     */
    void cancel();


    void resume();

}
