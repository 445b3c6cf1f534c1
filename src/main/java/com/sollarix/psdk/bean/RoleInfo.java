/*
 * Role data the game reports through SollaRix.submitRoleData, which also keeps it as the role for
 * later payments. Every field but dataType is final and set once by the constructor. Getters cover
 * dataType, the server and role ids and names, the level and the creation time; partyName, balance
 * and vip have none.
 */
package com.sollarix.psdk.bean;

/**
 * A role report. dataType: 1 create role, 2 enter game, 3 level up, 4 exit.
 */
public class RoleInfo {

    /**
     * Not final, so one object can be sent again for another event. For example, it is built with
     * 1 for role creation, then setDataType(2) is called before submitting entry to the game.
     */
    private int dataType;
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String partyName;
    private final String balance;
    private final int vip;
    private final long roleCTime;

    public RoleInfo(int dataType, String serverId, String serverName, String roleId, String roleName, int roleLevel, String partyName, String balance, int vip, long roleCTime) {
        this.dataType = dataType;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.partyName = partyName;
        this.balance = balance;
        this.vip = vip;
        this.roleCTime = roleCTime;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public long getRoleCTime() {
        return roleCTime;
    }
}
