/*
 * MyBatis query methods, each bound by name to a statement in the mapper XML. Most take their
 * terms in a map and return rows as column-to-value maps. getBdcDyaByGdQlid instead maps rows to
 * BdcDyaq entities, and initDyCqzh yields a single string.
 */
package cn.syvatec.estateplat.analysis.dao.mapper;

import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcDyaqMapper.xml).
 */
public interface BdcDyaqMapper {
    List<BdcDyaq> getBdcDyaByGdQlid(Object qlid);
    List<Map<String, Object>> getDyaqInfoByZsidList(Map<String, Object> map);
    List<Map<String, Object>> getDyaqInfoByYgProid(Map<String, Object> map);
    List<Map<String, Object>> getBdcDyaqxxConnectedToGdDataDirectlyByZsidList(Map<String, Object> map);
    /**
     * The result type is a single String, so MyBatis expects at most one row here and throws if
     * the statement returns more. No row gives null.
     */
    String initDyCqzh(String bdcid);
    List<Map<String, Object>> getBdcDyaqDetailByZsid(Map<String, Object> map);
    List<Map<String, Object>> getGdFwDyaqDetailByZsid(Map<String, Object> map);
    List<Map<String, Object>> getGdTdDyaqDetailByZsid(Map<String, Object> map);
    List<Map<String, Object>> getBdcCqzhDetailByZsid(Map<String, Object> map);
    List<Map<String, Object>> getGdCqzhDetailByZsid(Map<String, Object> map);
    List<Map<String, Object>> getGdfwCqzhDetailByZsid(Map<String, Object> map);
    List<Map<String, Object>> getGdtdCqzhDetailByZsid(Map<String, Object> map);
    /**
     * These two paged queries return rows typed as raw HashMap, so callers read values without
     * generic checks, unlike the two Zx paged queries below.
     */
    List<HashMap> queryBdcDyaqSureByPage(Map<String, Object> map);
    List<HashMap> queryBdcDyaqLikeByPage(Map<String, Object> map);
    List<Map<String, Object>> queryBdcDyaqZxSureByPage(Map<String, Object> map);
    List<Map<String, Object>> queryBdcDyaqZxLikeByPage(Map<String, Object> map);
}
