/*
 * Declares three queries, for ljz, xmxx and hs rows, each taking a parameter map and returning
 * maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by DjsjFwDaoImpl.
 */
public interface DjsjFwDao {
    List<Map<String, Object>> getDjsjFwLjz(Map<String, Object> ps);
    List<Map<String, Object>> getDjsjFwXmxx(Map<String, Object> ps);
    List<Map<String, Object>> getDjsjFwHs(Map<String, Object> ps);
}
