/*
 * Declares a paged query, taking a page, a page size and filters and returning a ResponseEntity,
 * and two list queries by zsid.
 */
package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcqzCdDaoImpl.
 */
public interface BdcqzCdDao {
    ResponseEntity queryBdcqzBypage(int page, int pageSize, Map<String,Object> ps);
    List<Map<String,Object>> queryBdcqzQlrxxByZsid(Map<String,Object> ps);
    List<Map<String,Object>> queryBdcdyxxByZsid(Map<String,Object> ps);
}
