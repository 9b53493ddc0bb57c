/*
 * MyBatis binds each method to the statement with its name. One takes a qlid of any type and
 * returns BdcCf objects; the rest take a map and return rows as maps.
 */
package cn.syvatec.estateplat.analysis.dao.mapper;

import cn.syvatec.estateplat.model.server.core.BdcCf;
import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcCfMapper.xml).
 */
public interface BdcCfMapper {
    List<BdcCf> getBdcCfByGdQlid(Object qlid);
    List<Map> getBdcCfZt(Map<String, Object> map);
    List<Map> getBdcCfCdzt(Map<String, Object> map);
    List<Map<String, Object>> getCfInfoByZsidList(Map<String, Object> map);
    List<Map<String, Object>> getCfInfoByYgProid(Map<String, Object> map);
    List<Map<String, Object>> getBdcCfxxConnectedToGdDataDirectlyByZsidList(Map<String, Object> map);
}
