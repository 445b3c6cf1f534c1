package com.ralnodex.laya.permission.api;

import android.content.Context;

/**
 * Define the execution of the rationality dialog click event interface
 */

public interface IRationalExecutor {

    /**
     * RationaleDialogImpl calls execute from its go-set button and cancel from its cancel button.
     */
    void execute(Context context);


    void cancel(Context context);

}
