package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxQlrRole;

import java.util.List;
import java.util.Map;

/**
 * 申请权利人角色数据库操作
 *
 */
public interface SqxxQlrRoleDao {

    /**
     * 批量保存申请数据
     *
     * @param gxYySqxxQlrRoleList 申请数据
     */
    void saveSqxxQlrRoleBatch(List<GxYySqxxQlrRole> gxYySqxxQlrRoleList);

    /**
     * 申请数据增量数据查询
     *
     * @param searchParamMap 查询条件
     * @return
     */
    List<GxYySqxxQlrRole> querySqxxQlrRoleByMap(Map searchParamMap);

}
