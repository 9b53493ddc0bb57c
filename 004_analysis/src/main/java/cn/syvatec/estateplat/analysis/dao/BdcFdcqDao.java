/*
 * Declares queries over a String-keyed parameter map: three answer rows as maps and three answer
 * an int count.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcFdcqDaoImpl.
 */
public interface BdcFdcqDao {
    List<Map<String, Object>> getFdcqAndFwsyq(Map<String, Object> ps);
    /**
     * Takes the same kind of map as getFdcqAndFwsyq above.
     */
    int queryFdcqAndFwsyqCount(Map<String, Object> ps);
    int queryGdFwsyqCount(Map<String, Object> ps);
    List<Map<String, Object>> getzxFdcq(Map<String, Object> ps);
    int getZxFdcqCount(Map<String, Object> ps);
    List<Map<String, Object>> getzxFdcqFoQj(Map<String, Object> ps);
}
