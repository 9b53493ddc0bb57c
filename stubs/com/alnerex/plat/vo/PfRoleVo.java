package com.alnerex.plat.vo;

/**
 * Stand-in for the maker's platform value com.alnerex.plat.vo.PfRoleVo: a role of the platform (table
 * pf_role).
 */
public class PfRoleVo {

    private String roleId;
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
