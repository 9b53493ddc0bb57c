package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcGdxxImpl.
 */
public interface BdcGdxxDao {
    /**
     * @param map
     * @description 根据qlid获取归档信息
     */
    List<Map<String, Object>> getGdxxByqlid(Map<String, Object> map);
    /**
     * @param map
     * @description 根据项目id查询归档信息
     */
    List<Map<String, Object>> getBdcGdxxByMap(Map<String, Object> map);
    /**
     * @param map
     * @description 根据项目id查询过渡档案号
     */
    List<Map<String, Object>> getGdGdxxByMap(Map<String, Object> map);
    /**
     * @description 根据项目id查询同一工作流下各项目的归档信息
     * @param map
     */
    List<Map<String, Object>> getBdcGdxxByMapForWh(Map<String, Object> map);
}
