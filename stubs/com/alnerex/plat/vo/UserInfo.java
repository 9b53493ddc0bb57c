package com.alnerex.plat.vo;

import java.util.List;

/**
 * Stand-in for the maker's platform value com.alnerex.plat.vo.UserInfo: the signed-in user of a request, with
 * the user's roles; roleIds are the role ids quoted and comma-joined ('a','b').
 */
public class UserInfo {

    private String id;
    private String username;
    private String regionCode;
    private boolean admin;
    private List<PfRoleVo> lstRole;
    private String roleIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public List<PfRoleVo> getLstRole() {
        return lstRole;
    }

    public void setLstRole(List<PfRoleVo> lstRole) {
        this.lstRole = lstRole;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }
}
