package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcZsDao {
    List<Map<String, Object>> getBdcZsByWiid(Map<String, Object> map);
    String getQsztByZsid(Map<String, Object> map);
}
