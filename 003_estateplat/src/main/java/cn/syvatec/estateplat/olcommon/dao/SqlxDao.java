/*
 * Declares the MyBatis mapper for Sqlx records and related dictionary tables: lookups by code
 * (dm), id or Map criteria, inserts and primary-key updates for Sqlx and Sqbd, and Map-parameter
 * reads of GxYyZdSqlxZlx and GxYyXtTssz rows.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.Sqbd;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdSqlxZlx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;

import java.util.List;
import java.util.Map;

/**
 * 不动产登记申请
 */
public interface SqlxDao {

    List<Sqlx> getSqlxBySsyhlx(String ssyhlx);

    Sqlx getSqlxmcByDm(String dm);

    List<Sqlx> getSqdjlxByDm(String sqdjlxdm);

    List<Sqlx> getGxYyZdSqlxByMap(Map map);

    void saveGxYyZdSqlx(Sqlx gxYyZdSqlx);

    //根据字典表编号先清除掉字段表原有的字典信息
    void updateGxYyZdSqlxDm(String sqlxdm);

    void updateGxYyZdSqlxByPrimaryKey(Sqlx sqlx);

    void saveGxYyZdSqbd(Sqbd zdSqbd);

    void updateGxYyZdSqbdByPrimaryKey(Sqbd zdSqbd);

    /**
     * 根据申请类型代码查询申请类型实体
     *
     * @param sqlxdm
     * @return
     */
    Sqlx getSqlxByDm(String sqlxdm);

    /**
     * 根据申请类型id查询申请类型实体
     *
     * @param sqlxid
     * @return
     */
    Sqlx getSqlxById(String sqlxid);

    /**
     * Returns a single untyped Map, so a parameter set matching several rows makes MyBatis fail
     * rather than pick one.
     */
    Map getSqlxZlx(Map<String, String> param);

    List<GxYyZdSqlxZlx> getGxYyZdSqlxZlx(Map<String, String> param);

    List<GxYyXtTssz> getXtTsszBySqlxDjyyXzqy(Map<String, String> param);
}
