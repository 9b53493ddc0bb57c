/*
 * Declares two pairs of history-list queries: each base method takes a parameter map, and its Two
 * variant also takes a list of row maps, the shape the base method itself answers.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcLsBhStrategyDaoImpl.
 */
public interface BdcLsBhStrategyDao {
    List<Map<String, Object>> getBdcLsBhList(Map<String, Object> map);
    List<Map<String, Object>> getBdcLsBhListTwo(Map<String, Object> map, List<Map<String, Object>> list);
    /**
     * 查询业务历史列表
     *
     * @param map         前端参数
     * @return
     */
    List<Map<String, Object>> getBdcYwlsylbList(Map<String, Object> map);
    List<Map<String, Object>> getBdcYwlsylbListTwo(Map<String, Object> map, List<Map<String, Object>> list);
}
