/*
 * Role record of nine Strings, built either empty and filled by setters or all at once by the
 * nine-argument constructor. isAdmin and the three scope fields are text codes, not booleans or
 * enums, so nothing here rejects an unexpected value.
 */
package cn.syvatec.estateplat.olcommon.entity;

public class RoleEntity {

    private String roleId;          //主键
    private String roleName;        //名称
    private String roleDescription; //描述
    private String isAdmin;         //是否是管理员
    private String dataScope;       //数据范围 0 或者 null: 全部数据 1:本级数据 2：本级和子级数据
    private String parentRoleId;    //父节点主键
    private String dataSelectScope; //可查询数据范围 0 或者 null: 全部数据 1:本级数据 2：本级和子级数据
    private String dataUpdateScope; //可编辑数据范围 0 或者 null: 全部数据 1:本级数据 2：本级和子级数据
    private String parentRoleMC;    //父节点名称


    /**
     * Declaring any constructor removes Java's implicit no-argument one, so this explicit one
     * keeps new RoleEntity() available.
     */
    public RoleEntity() {
    }

    /**
     * All nine parameters are Strings, so swapping two arguments, for example dataSelectScope and
     * dataUpdateScope, still compiles and silently stores them in the wrong fields.
     */
    public RoleEntity(String roleId, String roleName, String roleDescription, String isAdmin, String dataScope, String parentRoleId, String dataSelectScope, String dataUpdateScope, String parentRoleMC) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleDescription = roleDescription;
        this.isAdmin = isAdmin;
        this.dataScope = dataScope;
        // parentRoleId and parentRoleMC are assigned separately, and nothing keeps the name in
        // step with the id.
        this.parentRoleId = parentRoleId;
        this.dataSelectScope = dataSelectScope;
        this.dataUpdateScope = dataUpdateScope;
        this.parentRoleMC = parentRoleMC;
    }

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

    public String getRoleDescription() {
        return roleDescription;
    }

    public void setRoleDescription(String roleDescription) {
        this.roleDescription = roleDescription;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getDataScope() {
        return dataScope;
    }

    public void setDataScope(String dataScope) {
        this.dataScope = dataScope;
    }

    public String getParentRoleId() {
        return parentRoleId;
    }

    public void setParentRoleId(String parentRoleId) {
        this.parentRoleId = parentRoleId;
    }

    public String getDataSelectScope() {
        return dataSelectScope;
    }

    public void setDataSelectScope(String dataSelectScope) {
        this.dataSelectScope = dataSelectScope;
    }

    public String getDataUpdateScope() {
        return dataUpdateScope;
    }

    public void setDataUpdateScope(String dataUpdateScope) {
        this.dataUpdateScope = dataUpdateScope;
    }

    public String getParentRoleMC() {
        return parentRoleMC;
    }

    public void setParentRoleMC(String parentRoleMC) {
        this.parentRoleMC = parentRoleMC;
    }

}
