package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcFgcxDaoImpl.
 */
public interface BdcFgcxDao {
    /**
     * @description 根据权利人、产权信息获取产权清单
     * @param param
     */
    List<Map<String, Object>> getBdcxxList(Map<String, Object> param);
    /**
     * @description 根据产权信息获取权利人信息
     * @param param
     */
    List<Map<String, Object>> getCqrList(Map<String, Object> param);
    /**
     * @description 根据不动产单元id获取抵押权人信息
     * @param param
     */
    List<Map<String, Object>> getDyqrList(Map<String, Object> param);
}
