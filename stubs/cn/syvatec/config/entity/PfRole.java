package cn.syvatec.config.entity;

/**
 * Stand-in for the maker's platform configuration entity cn.syvatec.config.entity.PfRole: a platform role
 * (table pf_role).
 */
public class PfRole {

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
