/*
 * Holds a player's role id, role name, server id, server name and level as public strings, each
 * with a setter. Values are stored as given, with no checks or conversion.
 */
package com.app.commom_ky.entity.user;

/**
 * The player's game role, as the game reports it.
 */
public class GameRoleBean {
    public String roleid;
    public String rolename;
    public String serverid;
    public String servername;
    public String level;

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    /**
     * Level has a setter but no getter, so it is read through the public field.
     */
    public void setLevel(String level) {
        this.level = level;
    }
}
