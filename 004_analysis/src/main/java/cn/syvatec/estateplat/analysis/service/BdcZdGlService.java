/*
 * Declares dictionary lookups of three kinds: no-argument getters that return full BdcZd* lists or
 * maps, filtered variants that take a criteria map, and two helpers that translate a qlzt code
 * against a status list the caller supplies.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZdQlzt;
import cn.syvatec.estateplat.model.server.core.BdcZdQszt;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;

import com.alnerex.plat.vo.PfOrganVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface BdcZdGlService {
    List<BdcZdSqlx> getSqlxList();
    List<BdcZdQszt> getQsztList();
    List<BdcZdFwyt> getFwytList();
    List<BdcZdDjlx> getDjlxList();
    List<BdcZdQllx> getQllxList();
    /**
     * Filtered counterpart of getQllxList below; it takes a criteria map and returns the same
     * BdcZdQllx element type.
     */
    List<BdcZdQllx> getAllQllxList(Map<String, Object> params);
    List<Map<String,Object>> getCflxList();
    List<Map<String,Object>> getTDFWSqlxGddjlx();
    List<Map<String,Object>> getBdclxList();
    List<Map<String,Object>> getSdztList();
    List<Map<String,Object>> getZsSqlxtList();
    /**
     * This method and getQllxBYQlid below both return a single BdcZdQllx; one takes a string and
     * the other a parameter map.
     */
    BdcZdQllx getQllxBYDmOrMc(String qlid);
    BdcZdQllx getQllxBYQlid(Map<String, Object> params);
    List<BdcZdSqlx> getSqlxListByDm(HashMap<String,Object> map);
    List<BdcZdQlzt> getQlztList();
    /**
     * The status list is passed in rather than loaded, so a caller can fetch getQlztList once and
     * reuse it for many calls to this method and getQlMCByQlzt.
     */
    String getQlColorByQlzt(String qlzt,List<BdcZdQlzt> qlztList);
    String getQlMCByQlzt(String qlzt,List<BdcZdQlzt> qlztList);
    /**
     * Returns PfOrganVo, the only element type here that is neither a BdcZd* model nor a plain
     * map.
     */
    List<PfOrganVo> getOrganList(HashMap<String,Object> map);
    List<Map<String,Object>> getPfUserList(HashMap<String,Object> map);
    List<Map<String,Object>> getPfActivList(HashMap<String,Object> map);
    List<BdcZdQszt> getQsztBy(HashMap<String,Object> map);
    List<Map<String,Object>> getBdclxListByDm(HashMap<String,Object> map);
    List<Map<String,Object>> getSqlxDjlxRelListByDm(HashMap<String,Object> map);

    /**
     * 根据权利描述模糊匹配权利类型信息(bdc_zd_qllx)信息
     */
    List<BdcZdSqlx> getBdcSqlx();
}
