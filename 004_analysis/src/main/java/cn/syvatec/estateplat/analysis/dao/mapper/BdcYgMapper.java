/*
 * MyBatis queries bound by name to statements in the mapper XML: two map rows to BdcYg entities,
 * and the other four return rows as column-to-value maps.
 */
package cn.syvatec.estateplat.analysis.dao.mapper;

import cn.syvatec.estateplat.model.server.core.BdcYg;
import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcYgMapper.xml).
 */
public interface BdcYgMapper {
    /**
     * The id is passed as a bare Object rather than in a map, so the statement refers to it as its
     * single parameter.
     */
    List<BdcYg> getBdcYgByGdQlid(Object qlid);
    List<BdcYg> getBdcYgList(Map<String, Object> map);
    List<Map<String, Object>> queryBdcYgSureByPage(Map<String, Object> map);
    List<Map<String, Object>> queryBdcYgLikeByPage(Map<String, Object> map);
    List<Map<String, Object>> getYgInfoByZsidList(Map<String, Object> map);
    List<Map<String, Object>> getYgInfoByYgProid(Map<String, Object> map);
}
