/*
 * Declares lookup and upkeep of application types (Sqlx): single lookups by code or id, lists by
 * code, by a string or by a filter map, a save, an update, and GxYyZdSqlxZlx and GxYyXtTssz
 * lookups from string maps.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdSqlxZlx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state; all behaviour comes from the implementing class.
 */
public interface SqlxService{

    /**
     * 获取登记申请类型 根据代码
     */
    String getDjsqlxByDm(String dm);
	/**
     * 获取申请类型 根据代码
     */
    Sqlx getSqlxByDm(String dm);
    /**
     * 类型列表
     */
    List<Sqlx> getSqdjlxByDm(final String dm);
    /**
     * 获取抵押申请类型
     */
    List<Sqlx> getSqlxBySsyhlx(String ssyhlx);
    /**
     * 保存申请类型代码表
     */
    HashMap saveGxYyZdSqlx(Sqlx sqlx);
    /**
     * 保存申请类型
     */
    void saveApplySqlx(Sqlx sqlx);
    /**
     * 列表
     */
    List<Sqlx> getSqlxListByMap(Map map);

    /**
     * 删除申请类型
     */
    String updateApplySqlx(Map params);

    /**
     * 详情
     */
    Sqlx getSqlxById(String id);

    /**
     * 获取证类型,支持多sqlx
     */
    Map getSqlxZlx(Map<String,String> params);

    /**
     * Same string-map input as getSqlxZlx, but returns typed GxYyZdSqlxZlx rows instead of a raw
     * Map.
     */
    List<GxYyZdSqlxZlx> getGxYyZdSqlxZlx(Map<String,String> params);
    /**
     * 政策过滤
     */
    GxYyXtTssz getXtTsszBySqlxDjyyXzqy(Map<String,String> params);
}
