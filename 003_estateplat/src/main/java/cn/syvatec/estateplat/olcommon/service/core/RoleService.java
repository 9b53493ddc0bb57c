/*
 * Declares role management: GxYyRole roles, GxYyUserRoleRel links from users to roles,
 * GxYyBelongRoleRel links and role trees. Most checks and changes return String results. Several
 * of them take the acting role as their first String argument and the role or entity being changed
 * after it.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.olcommon.model.RoleEnum;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import java.util.List;
import java.util.Map;

/**
 * The service that RoleServiceImpl implements (its methods as the implementation has them).
 */
public interface RoleService {

    List<GxYyUserRoleRel> queryUserRoleRelByMap(Map map);

    Map saveRole(GxYyRole gxYyRole);

    List<GxYyRole> queryRoles(Map map);

    Map queryRolesMap(Map map);

    void deleteUserRoleByUserId(String userId);

    void deleteUserRoleByRoleId(String roleId);

    void saveUserRole(GxYyUserRoleRel gxYyUserRoleRel);

    void updateRole(GxYyRole gxYyRole);

    List<GxYyUserRoleRel> queryUserRoleByUserId(String userId);

    void deleteRoleByRoleId(String roleId);

    String checkRole(String roleId);

    String checkBelongRole(String roleId);

    String checkRoleDataBeforeInsert(String role,GxYyRole gxYyRole);

    /**
     * Returns a boolean for the given role string, while the other check methods here return a
     * String.
     */
    boolean checkIsAdmin(String role);

    String deleteRoleLogic(String role, String deleteRole);

    Map queryRoleTree(Map map);

    String checkRightToUpdateRole(String role, GxYyRole gxYyRole);

    Map queryRoleTreeAll(Map map);

    void deleteRoleOrgByRoleId(String roleId);

    GxYyBelongRoleRel queryBelongRole(String roleId);

    String saveBelongRole(GxYyBelongRoleRel gxYyBelongRoleRel);

    String deleteBelongRole(String roleId);

    GxYyRole getRoleByRoleId(String roleId);

    List<GxYyRole> queryRolesByMap(Map map);

    Map queryBmByTyxydm(String tyxydm);

    /**
     * Declares the checked Exception, so every caller must catch it or rethrow it. The level comes
     * back as a RoleEnum constant, not as a string.
     */
    RoleEnum getRoleLevelByRoleId(String roleId) throws Exception;

}
