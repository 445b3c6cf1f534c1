/*
 * Lazily created singleton that lists each PermissionParam's necessary text under a header in a
 * non-cancelable alert. The alert has a single exit button, so the executor only ever receives
 * cancel from here and never resume.
 */
package com.ralnodex.laya.permission.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.ralnodex.laya.permission.PermissionParam;
import com.ralnodex.laya.permission.api.ISettingPageDialog;
import com.ralnodex.laya.permission.api.ISettingPageExecutor;
import com.ralnodex.laya.utils.ResUtil;

import java.util.List;

public class NecessaryPermissionDialog implements ISettingPageDialog {

    private static NecessaryPermissionDialog instance ;

    private NecessaryPermissionDialog(){

    }

    /**
     * The instance is made on the first call and reused after that.
     */
    public static synchronized NecessaryPermissionDialog getInstance() {

        if (instance == null) {
            synchronized (NecessaryPermissionDialog.class) {
                instance = new NecessaryPermissionDialog();
            }
        }
        return instance;
    }


    @Override
    public void showDialog(Context context, List<PermissionParam> deniedParams, final ISettingPageExecutor executor) {

        // Same layout as the denied dialog: a header line, then "◆ " plus the text for each param,
        // with newlines only between entries.
        StringBuilder tip = new StringBuilder();
        tip.append(ResUtil.getString(context, "jy_permission_deny_content_necessary")).append("\n");
        int length = deniedParams.size();
        for (int i = 0; i < length; i++) {
            PermissionParam permissionParam = deniedParams.get(i);
            tip.append("◆ ").append(permissionParam.getNecessaryText());
            if (i < (length - 1)) {
                tip.append("\n");
            }
        }

        String title = ResUtil.getString(context, "jy_permission_deny_title");
        String exit = ResUtil.getString(context, "jy_permission_exit");

        // With setCancelable(false) and no second button, exit is the only way to close this
        // dialog.
        new AlertDialog.Builder(context).setCancelable(false).setTitle(title).setMessage(tip.toString())
                .setPositiveButton(exit, (dialog, which) -> {
                    dialog.dismiss();
                    executor.cancel();
                }).show();
    }
}
