/*
 * Declares MyBatis statements for GxYyJkglDO: a conditional query of registered records and an
 * insert-or-update of one record.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.demo;

import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface PortDao {
    /**
     * 根据条件分页查询所有已登记的快件信息
     * @param gxYyJkgl
     */
    public List<GxYyJkglDO> queryInfoByPage(GxYyJkglDO gxYyJkgl);
    public int insertOrUpdate(GxYyJkglDO gxYyJkglDO);

}
