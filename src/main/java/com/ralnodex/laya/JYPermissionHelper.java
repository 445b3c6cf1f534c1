/*
 * Routes permission requests from app code to one shared, lazily built AgentPermission. Each
 * public request fills a list of PermissionParam entries (a permission id plus its explanatory
 * text), then the private overload loads that list and the callback into the agent and starts it.
 * Since the agent lives in a lazily created singleton, each request replaces the list and callback
 * left by the one before. Permission checks skip the agent and go straight to the
 * PermissionChecker singleton.
 */
package com.ralnodex.laya;

import android.content.Context;

import com.ralnodex.laya.permission.AgentPermission;
import com.ralnodex.laya.permission.PermissionChecker;
import com.ralnodex.laya.permission.PermissionParam;
import com.ralnodex.laya.permission.api.IAction;
import com.ralnodex.laya.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底层权限封装层
 */
public class JYPermissionHelper {

    /**
     * Created on the first getInstance call and kept in this static field for all later calls.
     */
    private static JYPermissionHelper instance;

    private AgentPermission mAgent = null;

    public static JYPermissionHelper getInstance() {
        if (instance == null) {
            instance = new JYPermissionHelper();
        }
        return instance;
    }

    private JYPermissionHelper() {
    }

    /**
     * build() must run first because AgentPermission's setters use the runtime object it creates;
     * every later request reuses this one agent.
     */
    private AgentPermission getAgent() {
        if (mAgent == null) {
            mAgent = (new AgentPermission()).build();
        }
        return mAgent;
    }

    /**
     * 请求权限
     * @param activity
     * @param permissionList
     * @param callback
     */
    private static void requestPermission(final Context activity, List<PermissionParam> permissionList, IAction callback) {
        AgentPermission agent = JYPermissionHelper.getInstance().getAgent();
        // Both setters run before start so that start works on this request's list and callback,
        // not on those of an earlier request.
        agent.setPermissionList(permissionList);
        agent.setRequestCallback(callback);
        agent.start(activity);
    }

    /**
     * 请求启动时默认的权限
     *
     * @param activity
     * @param callback
     */
    public static void requestNecessaryPermissions(final Context activity, IAction callback) {
        List<PermissionParam> permissionList = new ArrayList<>();
        JYPermissionHelper.requestPermission(activity, permissionList, callback);
    }

    /**
     * 判断是否有指定的权限
     * @param activity
     * @param permission
     */
    public static boolean hasPermission(final Context activity, String permission) {
        return PermissionChecker.getInstance().hasPermission(activity, permission);
    }

    /**
     * 请求指定权限
     * @param activity
     * @param permissionId
     * @param resIdName
     * @param callback
     */
    public static void requestPermission(final Context activity, String permissionId, String resIdName, IAction callback) {
        List<PermissionParam> permissionList = new ArrayList<>();
        permissionList.add(new PermissionParam(permissionId, ResUtil.getString(activity, resIdName)));
        JYPermissionHelper.requestPermission(activity, permissionList, callback);
    }

    public static void requestReadExternalStoragePermission(final Context activity, IAction callback) {
        JYPermissionHelper.requestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE", "jy_permission_read_album", callback);
    }
}
