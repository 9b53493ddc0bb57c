/*
 * Declares three queries, each taking a parameter map and returning a list of string-keyed maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcZfcxZmDaoImpl.
 */
public interface BdcZfcxZmdDao {
    List<Map<String, Object>> getBdcZsBasicInfoList(Map<String, Object> ps);
    List<Map<String, Object>> getBdcFwfsssList(Map<String, Object> ps);
    List<Map<String, Object>> getBdcZsQlrInfoList(Map<String, Object> ps);
}
