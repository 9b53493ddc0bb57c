package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcFcDacxDao {
    ResponseEntity queryFcDaxxBypage(int p0, int p1, Map<String,Object> p2);
    List<Map<String, Object>> querybdcxxByBdcdyid(Map<String, Object> p0);
    ResponseEntity queryFcDyDaxxBypage(int p0, int p1, Map<String, Object> p2);
    List<Map<String, Object>> querybdcxxByDyid(Map<String, Object> p0);
    ResponseEntity queryFcCfDaxxBypage(int p0, int p1, Map<String, Object> p2);
    List<Map<String, Object>> querybdcxxByCfid(Map<String, Object> p0);
}
