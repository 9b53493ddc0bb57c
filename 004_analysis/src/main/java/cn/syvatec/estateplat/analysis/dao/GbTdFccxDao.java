/*
 * Declares a td pair and an fc pair of queries, each pair a paged call returning a String and an
 * export call returning a raw List.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by GbTdFccxDaoImpl.
 */
public interface GbTdFccxDao {
    /**
     * 获不动产土地信息
     */
    String queryGbTdxxByPage(int page, int pageSize, Map<String, Object> ps);
    List queryGbTdxxToExport(Map<String, Object> ps);
    String queryGbFcxxByPage(int page, int pageSize, Map<String, Object> ps);
    List queryGbFcxxToExport(Map<String, Object> ps);
}
