package com.sollarix.csdk.bean;

/**
 * The current role, as the float view's side page needs it.
 */
public class RoleBean {

    private final String roleId;
    private final String serverId;

    public RoleBean(String roleId, String serverId) {
        this.roleId = roleId;
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }
}
