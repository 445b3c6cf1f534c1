package com.ralnodex.laya.permission.api;

/**
 * Denied dialog interaction of interface
 */

public interface IDeniedExecutor {

    /**
     * DeniedDialogImpl calls this from its back-to-game button, after dismissing the dialog.
     */
    void cancel();

    /**
     * DeniedDialogImpl calls this from its go-to-settings button, after dismissing the dialog.
     */
    void resume();

}
