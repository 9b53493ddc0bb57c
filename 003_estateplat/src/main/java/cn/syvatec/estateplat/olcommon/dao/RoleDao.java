/*
 * Stores roles and the records around them: user-role, role-org and belong-role relations, plus a
 * per-role GxYyRoleZrzdPz setting. Records are saved one at a time. Deletions take a single String
 * id, and each relation kind has its own delete method, so a caller removing a role calls each
 * delete it needs.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.olcommon.entity.GxYyRoleOrgRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyRoleZrzdPz;
import cn.syvatec.estateplat.olcommon.entity.RoleEntity;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import java.util.*;

public interface RoleDao {

    int saveUserRole(GxYyUserRoleRel arg0);

    /**
     * This method is overloaded with queryRolesByPage(HashMap). Java picks the overload from the
     * argument's declared type, so a variable declared as HashMap reaches the other declaration
     * and one declared as Map reaches this one.
     */
    List<GxYyRole> queryRolesByPage(Map arg0);

    GxYyBelongRoleRel queryBelongRole(String arg0);

    List<GxYyUserRoleRel> queryUserRoleRelByMap(Map arg0);

    List<GxYyRoleOrgRel> queryRoleOrgRelByMap(Map arg0);

    int saveRoleOrgRel(GxYyRoleOrgRel arg0);

    int saveRole(GxYyRole arg0);

    int saveBelongRole(GxYyBelongRoleRel arg0);

    int deleteUserRoleByUserId(String arg0);

    int deleteUserRoleByRoleId(String arg0);

    int updateRole(GxYyRole arg0);

    List<GxYyUserRoleRel> queryUserRoleByUserId(String arg0);

    int deleteRoleByRoleId(String arg0);

    List<GxYyRole> queryRolesByMap(Map arg0);

    int deleteBelongRole(String arg0);

    int deleteRoleOrgByRoleId(String arg0);

    GxYyRole getRoleByRoleId(String arg0);

    List<Map> queryBmByTyxydm(String arg0);

    RoleEntity selectById(String arg0);

    /**
     * The HashMap overload of the paged role query; the compile-time type of the argument decides
     * whether this one or the Map version is called.
     */
    List<GxYyRole> queryRolesByPage(HashMap arg0);

    int deleteUserOrgRole(String arg0);

    Map queryOrgRoleByUserGuid(Map arg0);

    /**
     * Takes a raw Map filter and returns one object, unlike the list queries around it.
     */
    GxYyRoleZrzdPz selectRoleZrzdPz(Map map);

    int saveRoleZrzdPz(GxYyRoleZrzdPz pz);

}
