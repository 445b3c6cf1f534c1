package com.ralnodex.laya.permission;

import android.app.Activity;
import android.content.Context;

import com.ralnodex.laya.permission.api.IAction;

import java.util.ArrayList;
import java.util.List;

/**
 * SKELETON: the permission flow is filled in by the permissions work.
 */
public class AgentRuntimeIRational {

    private List<PermissionParam> mPermissions = new ArrayList<>();
    private IAction mCallback;

    public void setPermission(List<PermissionParam> permissions) {
        mPermissions = permissions;
    }

    public void setRequestCallback(IAction callback) {
        mCallback = callback;
    }

    public void start(Context context) {
        if (!(context instanceof Activity)) {
            throw new AgentPermissionException("context must be an Activity");
        }
        List<PermissionParam> granted = new ArrayList<>();
        List<PermissionParam> denied = new ArrayList<>();
        for (PermissionParam param : mPermissions) {
            (PermissionChecker.getInstance().hasPermission(context, param.getPermission()) ? granted : denied).add(param);
        }
        if (denied.isEmpty()) {
            mCallback.onAction(PermissionConst.ResultCode.REQUEST_PERMISSION_ALL_GRANTED, granted, denied);
        }
    }
}
