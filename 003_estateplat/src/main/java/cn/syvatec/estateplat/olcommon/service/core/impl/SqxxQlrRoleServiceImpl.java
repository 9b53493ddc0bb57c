/*
 * Saves the roles assigned to application rights holders in batches and, when queried, adds each
 * role's name by looking up its roleId through RoleService. The DAO result is returned after its
 * entries have been updated in place.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxQlrRoleDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxQlrRoleService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxQlrRole;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqxxQlrRoleServiceImpl implements SqxxQlrRoleService {

    @Autowired
    SqxxQlrRoleDao sqxxQlrRoleDao;

    @Autowired
    RoleService roleService;

    @Override
    public void saveSqxxQlrRoleBatch(List<GxYySqxxQlrRole> list) {
        sqxxQlrRoleDao.saveSqxxQlrRoleBatch(list);
    }

    @Override
    public List<GxYySqxxQlrRole> querySqxxQlrRoleByMap(Map map) {
        List<GxYySqxxQlrRole>  sqxxQlrRoleList = sqxxQlrRoleDao.querySqxxQlrRoleByMap(map);
        if(CollectionUtils.isNotEmpty(sqxxQlrRoleList)){
            for(GxYySqxxQlrRole sqxxQlrRole:sqxxQlrRoleList){
                // One role query per record; the name is set only when exactly one role matches,
                // so zero or duplicate matches leave roleIdName unset.
                Map roleMap = new HashMap();
                roleMap.put("roleId",sqxxQlrRole.getRoleId());
                List<GxYyRole> gxYyRoles = roleService.queryRolesByMap(roleMap);
                if(CollectionUtils.isNotEmpty(gxYyRoles) && gxYyRoles.size() ==1){
                    sqxxQlrRole.setRoleIdName(gxYyRoles.get(0).getRoleName());
                }
            }
        }
        return sqxxQlrRoleList;
    }

}
