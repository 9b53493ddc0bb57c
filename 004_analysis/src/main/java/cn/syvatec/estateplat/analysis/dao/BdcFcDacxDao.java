/*
 * Declares three pairs of methods: a paged query that takes page, pageSize and a filter map and
 * returns a ResponseEntity, and a list lookup keyed by bdcdyid, dyid or cfid in a parameter map.
 */
package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcFcDacxDao {
    ResponseEntity queryFcDaxxBypage(int page, int pageSize, Map<String,Object> ps);
    List<Map<String, Object>> querybdcxxByBdcdyid(Map<String, Object> ps);
    ResponseEntity queryFcDyDaxxBypage(int page, int pageSize, Map<String, Object> ps);
    List<Map<String, Object>> querybdcxxByDyid(Map<String, Object> ps);
    ResponseEntity queryFcCfDaxxBypage(int page, int pageSize, Map<String, Object> ps);
    List<Map<String, Object>> querybdcxxByCfid(Map<String, Object> ps);
}
