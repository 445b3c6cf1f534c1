/*
 * Shows a non-cancelable alert listing each PermissionParam's denied text and forwards the two
 * button presses, with the same Context, to an IRationalExecutor. Unlike the other dialogs it is
 * not a singleton, and its resource keys lack the "jy_" prefix.
 */
package com.ralnodex.laya.permission.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralnodex.laya.permission.PermissionParam;
import com.ralnodex.laya.permission.api.IRationalExecutor;
import com.ralnodex.laya.permission.api.IRationale;
import com.ralnodex.laya.utils.ResUtil;

import java.util.List;

/**
 * Permission is not polymerization dialog prompt implementation
 */

public final class RationaleDialogImpl implements IRationale {

    @Override
    public void showRationale(final Context context, List<PermissionParam> permissionParams,
                              final IRationalExecutor rationalExecutor){

        // Every text is followed by a newline, the last one included. There is no header line, and
        // an empty list gives an empty message.
        StringBuilder tip = new StringBuilder();
        for (PermissionParam permissionParam : permissionParams) {
            tip.append(permissionParam.getDeniedText()).append("\n");
        }

        String title = ResUtil.getString(context, "permission_deny_title");
        String goSet = ResUtil.getString(context, "permission_goset");
        String cancel = ResUtil.getString(context, "permission_cancel");

        // The positive button (settings label) calls execute and the negative one calls cancel;
        // both dismiss the dialog first.
        new AlertDialog.Builder(context).setCancelable(false).setTitle(title).setMessage(tip.toString())
                .setPositiveButton(goSet, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        rationalExecutor.execute(context);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        rationalExecutor.cancel(context);
                    }
                }).show();

    }

}
