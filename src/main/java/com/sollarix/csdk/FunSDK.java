/*
 * Keeps the current role in one lazily created shared instance, for whoever sets or reads it.
 */
package com.sollarix.csdk;

import com.sollarix.csdk.bean.RoleBean;

/**
 * Holds the current role for the SDK's UI.
 */
public class FunSDK {

    private static FunSDK instance;

    /**
     * Null until setRoleBean is called.
     */
    private RoleBean mRoleBean;

    public static synchronized FunSDK getInstance() {
        if (instance == null) {
            instance = new FunSDK();
        }
        return instance;
    }

    private FunSDK() {
    }

    public RoleBean getRoleBean() {
        return mRoleBean;
    }

    public void setRoleBean(RoleBean roleBean) {
        mRoleBean = roleBean;
    }
}
