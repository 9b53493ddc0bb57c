/*
 * Declares one paged certificate query that returns a ResponseEntity, taking page and pageSize
 * apart from the filter map. Five list lookups each take a parameter map and return rows as
 * column-name maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcQzDaoImpl.
 */
public interface BdcQzDao {
    ResponseEntity queryBdcQzByPage(int page, int pageSize, Map<String, Object> ps);
    List<Map<String, Object>> queryBdcInfoByZsid(Map<String, Object> ps);
    List<Map<String, Object>> queryBdcqzList(Map<String, Object> ps);
    List<Map<String, Object>> getMulFwList(Map<String, Object> ps);
    List<Map<String, Object>> getPfProidByMap(Map<String, Object> ps);
    List<Map<String, Object>> getZsbhByZsid(Map<String, Object> ps);
}
