/*
 * Integer codes for a permission request's outcome, read as PermissionConst.ResultCode constants:
 * all granted, all denied, or mixed.
 */
package com.ralnodex.laya.permission;

/**
 * 申请权限的回调结果
 */
public class PermissionConst {
    public class ResultCode{
        public static final int REQUEST_PERMISSION_ALL_GRANTED = 0;//包含的权限都成功授权
        public static final int REQUEST_PERMISSION_ALL_DENIED = 1; //包含的权限都拒绝授权
        public static final int REQUEST_PERMISSION_BOTH_HAS = 2; //既有授权成功的，也有授权失败的
    }
}
