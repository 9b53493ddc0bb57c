package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcQlrDao {
    List<Map<String, Object>> getQlrListByQlidAndZsid(Map<String, Object> map);
}
