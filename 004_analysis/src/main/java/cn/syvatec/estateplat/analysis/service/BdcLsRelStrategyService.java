/*
 * History lookups: getBdcLsBhList and getBdcYwlsylbList query by a map of terms. Each Two variant
 * takes the same kind of map plus a list of rows as well, so the output of one call can be passed
 * into the next.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcLsBhStrategyServiceImpl.
 */
public interface BdcLsRelStrategyService {
    List<Map<String, Object>> getBdcLsBhList(Map<String, Object> map);
    List<Map<String,Object>> getBdcLsBhListTwo(Map<String, Object> map,List<Map<String, Object>> bhList);
    List<Map<String, Object>> getBdcYwlsylbList(Map<String, Object> ps);
    List<Map<String, Object>> getBdcYwlsylbListTwo(Map<String, Object> ps, List<Map<String, Object>> ywqlrList);
}
