package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by GdFwLsBhStrategyDaoImpl.
 */
public interface GdFwLsBhStrategyDao {
    /**
     * 查询历史变化
     */
    List<Map<String, Object>> getBdcLsBhList(Map<String, Object> map);
    /**
     * 按当前权利向前和向后查询历史变化
     */
    List<Map<String, Object>> getBdcLsBhListTwo(Map<String, Object> map, List<Map<String, Object>> list);
    /**
     * 查询业务历史一览
     */
    List<Map<String, Object>> getBdcYwlsylbList(Map<String, Object> map);
    /**
     * 按当前权利查询业务历史一览
     */
    List<Map<String, Object>> getBdcYwlsylbListTwo(Map<String, Object> map, List<Map<String, Object>> list);
}
