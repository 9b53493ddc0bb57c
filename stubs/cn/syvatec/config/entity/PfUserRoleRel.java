package cn.syvatec.config.entity;

/**
 * Stand-in for the maker's platform configuration entity cn.syvatec.config.entity.PfUserRoleRel: a role
 * given to a user (table pf_user_role_rel).
 */
public class PfUserRoleRel {

    private String urrId;
    private String userId;
    private String roleId;

    public String getUrrId() {
        return urrId;
    }

    public void setUrrId(String urrId) {
        this.urrId = urrId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
