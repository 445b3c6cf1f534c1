/*
 * Shows a non-cancelable two-button alert whose labels come from ResUtil.getString, and forwards
 * the pressed button to a listener the caller supplies.
 */
package com.ralnodex.laya.permission.util;

import android.app.AlertDialog;
import android.content.Context;

import com.ralnodex.laya.utils.ResUtil;

public class DialogUtil {

    private static DialogUtil instance;

    public interface OnDialogClickListener{
        void confirm();
        void quit();
    }


    private DialogUtil(){}


    /**
     * Creates the single instance lazily on the first call; the method-level lock stops two
     * concurrent first calls from each building one.
     */
    public static synchronized DialogUtil getInstance() {
        if (instance == null) {
            synchronized (DialogUtil.class) {
                instance = new DialogUtil();
            }
        }
        return instance;
    }


    /**
     * listener must be non-null; each button dismisses the dialog before it calls confirm or quit.
     */
    public void showYesOrNoDialog(Context context, String title,String content,final OnDialogClickListener listener){
        new AlertDialog.Builder(context).setCancelable(false).setTitle(title).setMessage(content)
                .setPositiveButton(ResUtil.getString(context, "jy_permission_goset")
                        , (dialog, which) -> {
                    dialog.dismiss();
                    listener.confirm();
                })
                .setNegativeButton(ResUtil.getString(context, "jy_permission_cancel"),
                        (dialog, which) -> {
                    dialog.dismiss();
                    listener.quit();
                }).show();

    }


}
