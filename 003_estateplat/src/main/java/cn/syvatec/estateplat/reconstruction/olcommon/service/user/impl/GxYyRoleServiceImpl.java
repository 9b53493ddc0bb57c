/*
 * Resolves a role to the role it belongs to through the DAO's relation row, and passes condition
 * maps straight to the DAO for role queries.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.user.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.GxYyRoleDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyBelongRoleRel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyRoleService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 角色信息服务层
 */
@Service
public class GxYyRoleServiceImpl implements GxYyRoleService {
    @Autowired
    GxYyRoleDao roleDao;

    @Override
    public Integer selectBelongRoleByRole(Integer role) {
        Integer belongRole = null;
        GxYyBelongRoleRel roleRel = roleDao.selectBelongRoleByRole(role);
        if (roleRel != null && roleRel.getBelongRole() != null) {
            // The relation stores the parent as text: role 5 with belongRole "2" yields 2, and a
            // non-numeric value throws NumberFormatException. With no relation or a null parent,
            // role 5 yields 5 itself.
            belongRole = Integer.parseInt(roleRel.getBelongRole());
        } else {
            belongRole = role;
        }
        return belongRole;
    }

    @Override
    public List<GxYyRole> selectRoleByRoleId(Map params) {
        return roleDao.selectRoleByRoleId(params);
    }
}
