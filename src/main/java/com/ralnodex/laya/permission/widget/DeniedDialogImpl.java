/*
 * Lazily created singleton that lists the denied permissions in a non-cancelable alert and maps
 * its two buttons to the executor: the back-to-game label calls cancel and the settings label
 * calls resume. The message text comes from each PermissionParam's denied text.
 */
package com.ralnodex.laya.permission.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralnodex.laya.permission.PermissionParam;
import com.ralnodex.laya.permission.api.IDeniedDialog;
import com.ralnodex.laya.permission.api.IDeniedExecutor;
import com.ralnodex.laya.utils.ResUtil;

import java.util.List;

/**
 * Permission denied dialog tip implementation
 */

public class DeniedDialogImpl implements IDeniedDialog {

    private static DeniedDialogImpl instance;

    private DeniedDialogImpl(){

    }

    /**
     * Builds the instance once, on the first call; later calls return the same object.
     */
    public static synchronized DeniedDialogImpl getInstance() {

        if (instance == null) {

            synchronized (DeniedDialogImpl.class) {

                instance = new DeniedDialogImpl();
            }
        }
        return instance;
    }

    @Override
    public void showDialog(Context context, List<PermissionParam> deniedParams, final IDeniedExecutor executor) {

        // The message is the header, a newline, then one "◆ " line per param with no newline after
        // the last. For two params A and B it reads "header\n◆ A\n◆ B", and an empty list leaves
        // only the header and its newline.
        StringBuilder tip = new StringBuilder();
        tip.append(ResUtil.getString(context, "jy_permission_deny_content")).append("\n");
        int length = deniedParams.size();
        for (int i = 0; i < length; i++) {
            PermissionParam permissionParam = deniedParams.get(i);
            tip.append("◆ ").append(permissionParam.getDeniedText());
            if (i < (length - 1)) {
                tip.append("\n");
            }
        }

        String title = ResUtil.getString(context, "jy_permission_deny_title");
        String backgame = ResUtil.getString(context, "jy_permission_backgame");
        String goset = ResUtil.getString(context, "jy_permission_goset");

        // With setCancelable(false), back presses and outside taps do nothing, so one of the two
        // buttons is the only way out.
        new AlertDialog.Builder(context).setCancelable(false).setTitle(title).setMessage(tip.toString())
                .setPositiveButton(backgame, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        executor.cancel();

                    }
                })
                .setNegativeButton(goset, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                executor.resume();
                            }
                        }
                ).show();

    }

}
