/*
 * Thin builder-style front for AgentRuntimeIRational: build() creates that object, the setters
 * pass the list and callback into it, and start hands it the Context. build() must precede any
 * setter or start, since the field stays null until then.
 */
package com.ralnodex.laya.permission;

import android.content.Context;

import com.ralnodex.laya.permission.api.IAction;

import java.util.List;

/**
 * 权限代理 关键入口
 */
public class AgentPermission {

    private AgentRuntimeIRational runtimePermission;

    public AgentPermission() {
    }

    public AgentPermission build() {
        runtimePermission = new AgentRuntimeIRational();
        return this;
    }

    public AgentPermission setPermissionList(List<PermissionParam> permissionList) {
        runtimePermission.setPermission(permissionList);
        return this;
    }

    public AgentPermission setRequestCallback(IAction callback) {
        runtimePermission.setRequestCallback(callback);
        return this;
    }

    /**
     * 开始申请权限
     * @param activity
     */
    public void start(Context activity) {
        runtimePermission.start(activity);
    }
}
