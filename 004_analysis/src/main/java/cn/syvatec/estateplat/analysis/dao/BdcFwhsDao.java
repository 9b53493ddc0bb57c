package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcFwhsDaoImpl.
 */
public interface BdcFwhsDao {
    /**
     * @param map
     * @description 根据dcbId获取房屋名称列表
     */
    List<Map<String, Object>> getBdcFwmcList(Map<String, Object> map);
    //获取房屋编码列表
    List<Map<String, Object>> getBdcFwbmList(Map<String, Object> map);
}
