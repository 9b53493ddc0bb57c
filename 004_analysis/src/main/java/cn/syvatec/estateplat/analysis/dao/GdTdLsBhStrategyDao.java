/*
 * Declares two pairs of queries; the Two variant of each also takes a list of maps beside the
 * parameter map.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by GdTdLsBhStrategyDaoImpl.
 */
public interface GdTdLsBhStrategyDao {
    List<Map<String,Object>> getBdcLsBhList(Map<String, Object> params);
    List<Map<String,Object>> getBdcLsBhListTwo(Map<String, Object> params,List<Map<String,Object>> list1);
    List<Map<String, Object>> getBdcYwlsylbList(Map<String, Object> map);
    List<Map<String, Object>> getBdcYwlsylbListTwo(Map<String, Object> map,List<Map<String,Object>> list);
}
