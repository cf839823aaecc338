/*
 * Gson fields named after the page's keys, case included; PayJSModel extends this class, so a Pay
 * argument carries the same role fields.
 */
package com.valvatro.model;

/**
 * The page's SaveData argument: {"ServerID","ServerName","RoleID","RoleName","RoleLevel","DataType"}.
 */
public class RoleModel {
    /**
     * OpenID is not among the page's keys; it is filled through setOpenID.
     */
    private String OpenID;
    private String ServerID;
    private String ServerName;
    private String RoleID;
    private String RoleName;
    private String RoleLevel;
    private String DataType;

    public void setOpenID(String openID) {
        OpenID = openID;
    }

    public String getServerID() {
        return ServerID;
    }

    public String getServerName() {
        return ServerName;
    }

    public String getRoleID() {
        return RoleID;
    }

    public String getRoleName() {
        return RoleName;
    }

    public String getRoleLevel() {
        return RoleLevel;
    }

    public String getDataType() {
        return DataType;
    }
}
