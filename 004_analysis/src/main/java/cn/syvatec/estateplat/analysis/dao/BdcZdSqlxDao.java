package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcZdSqlxDao {
    List<Map<String, Object>> getXtSjclBySqlxdm(Map<String, Object> map);
    List<Map<String, Object>> getSqlxDjlxRelListByDm(Map<String, Object> map);
    List<Map<String, Object>> getBdcZdSqlxByDm(Map<String, Object> map);
}
