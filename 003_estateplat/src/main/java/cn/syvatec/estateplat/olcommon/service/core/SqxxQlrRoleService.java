/*
 * Declares a batch save of GxYySqxxQlrRole records and a query that reads them back by a filter
 * map.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxQlrRole;

import java.util.List;
import java.util.Map;

/**
 * A single record is saved by passing a one-element list.
 */
public interface SqxxQlrRoleService {
    /**
     * 批量保存权利人角色
     */
    void saveSqxxQlrRoleBatch(List<GxYySqxxQlrRole> sqxxQlrRoleList);
    /**
     * 获取权利人角色信息
     */
    List<GxYySqxxQlrRole> querySqxxQlrRoleByMap(Map params);
}
