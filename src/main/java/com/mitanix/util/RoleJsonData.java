/*
 * Parses the role JSON the game sends into twelve string fields through one static builder. Values
 * are read with optString, so every field holds a String and none is ever null.
 */
package com.mitanix.util;

import org.json.JSONObject;

/**
 * The role fields the game sends with its server, role and level calls; missing ones are "".
 */
public class RoleJsonData {
    /**
     * These "" defaults remain when parsing fails before a field is set.
     */
    private String zoneId = "";
    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String vipLevel = "";
    private String balance = "";
    private String coinBalance = "";
    private String partyName = "";
    private String roleCreateTime = "";
    private String roleLevelUpTime = "";

    /**
     * Invalid JSON gives an object whose fields are all "".
     */
    public static RoleJsonData newBuild(String json) {
        // A fresh object on each call, so a later parse never changes an earlier role.
        RoleJsonData data = new RoleJsonData();
        try {
            // Malformed text, or JSON whose top level is not an object, throws here before any
            // field is set, so all twelve stay "".
            JSONObject object = new JSONObject(json);
            // optString turns a missing key into "", a number such as 12 into "12", and a JSON
            // null into the text "null".
            data.zoneId = object.optString("zoneId");
            data.serverId = object.optString("serverId");
            data.serverName = object.optString("serverName");
            data.roleId = object.optString("roleId");
            data.roleName = object.optString("roleName");
            data.roleLevel = object.optString("roleLevel");
            data.vipLevel = object.optString("vipLevel");
            data.balance = object.optString("balance");
            data.coinBalance = object.optString("coinBalance");
            data.partyName = object.optString("partyName");
            data.roleCreateTime = object.optString("roleCreateTime");
            data.roleLevelUpTime = object.optString("roleLevelUpTime");
        } catch (Exception e) {
            // The error is only printed, so the caller cannot tell an all-"" result from a role
            // that sent empty values.
            e.printStackTrace();
        }
        return data;
    }

    public String getZoneId() {
        return zoneId;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public String getCoinBalance() {
        return coinBalance;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    @Override
    public String toString() {
        // Lists every field, the role name among them, for logs.
        return "RoleJsonData{zoneId='" + zoneId + "', serverId='" + serverId + "', serverName='" + serverName
                + "', roleId='" + roleId + "', roleName='" + roleName + "', roleLevel='" + roleLevel
                + "', vipLevel='" + vipLevel + "', balance='" + balance + "', coinBalance='" + coinBalance
                + "', partyName='" + partyName + "', roleCreateTime='" + roleCreateTime
                + "', roleLevelUpTime='" + roleLevelUpTime + "'}";
    }
}
