/*
 * Lookups of GxYyZdSqlxHyxx rows by application type code. The main records and the attached
 * records come from separate queries that take the same code argument.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdSqlxHyxx;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface GxYyZdSqlxHyxxDao {

    /**
     * 根据申请类型代码查询
     * @param ESTATEPLAT_SQLX_DM
     * @return
     */
    List<GxYyZdSqlxHyxx> queryGxYyZdSqlxHyxxBySqlxdm(String ESTATEPLAT_SQLX_DM);

    /**
     * 根据申请类型代码查询附属记录
     * @param ESTATEPLAT_SQLX_DM
     * @return
     */
    List<GxYyZdSqlxHyxx> queryGxYyZdSqlxHyxxFzBySqlxdm(String ESTATEPLAT_SQLX_DM);
}
