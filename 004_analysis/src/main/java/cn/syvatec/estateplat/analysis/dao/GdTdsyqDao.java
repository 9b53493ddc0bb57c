/*
 * Declares a map-driven tdsyq query and a lookup of tdid rows by a list of qlids.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by GdTdsyqDaoImpl.
 */
public interface GdTdsyqDao {
    List<Map<String, Object>> getGdTdsyq(Map<String, Object> map);
    List<Map<String, Object>> getGdTdidByGdTdQlid(List<String> qlidList);
}
