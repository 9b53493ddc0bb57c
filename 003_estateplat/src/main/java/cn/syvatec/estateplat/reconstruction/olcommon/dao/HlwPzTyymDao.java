/*
 * MyBatis mapper that loads, per application type id, the partitions and query conditions. It also
 * loads single field definitions by field id, and the type–field links within one partition. Each
 * argument is bound by its @Param name, so the mapper SQL must use "sqlxid", "zdid" and "fqid"
 * exactly.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzTyymcxtj;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzTyymfq;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzTyymsqlxzdgl;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzTyymzd;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HlwPzTyymDao {
    /**
     * 通过申请类型id获取分区
     *
     * @param sqlxid
     * @return
     */
    List<HlwPzTyymfq> getTyymfqBySqlxid(@Param("sqlxid") String sqlxid);

    /**
     * 通过字段id获取对应字段
     *
     * @param zdid
     * @return
     */
    HlwPzTyymzd getTyymzdByZdid(@Param("zdid") String zdid);

    /**
     * 申请类型字段关联查询
     *
     * @param sqlxid
     * @param fqid
     * @return
     */
    List<HlwPzTyymsqlxzdgl> getTyymsqlxzdgl(@Param("sqlxid") String sqlxid, @Param("fqid") String fqid);

    /**
     * 通过申请类型id获取查询条件
     * @param sqlxid
     * @return
     */
    List<HlwPzTyymcxtj> getTyymcxtjBySqlxid(@Param("sqlxid") String sqlxid);
}
