/*
 * Declares GxYyJkgl queries: a list filtered by a condition map, the GxYyJksx linked to one
 * jkglid, and a single GxYyJkglDO for two codes.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.jkgl;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyJkgl;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyJksx;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface GxYyJkglDao {
    /**
     * 根据条件查询所有接口管理信息
     * @param map 查询条件
     */
    public List<GxYyJkgl> queryAllJkglxxByMap(Map map);
    public GxYyJksx getJksxlByJkglid(String jkglid);
    GxYyJkglDO getGxYyJkglDO(String xzqydm, String xtdm);
}
