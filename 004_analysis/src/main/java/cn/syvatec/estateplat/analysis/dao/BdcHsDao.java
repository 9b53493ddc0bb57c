package cn.syvatec.estateplat.analysis.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcHsDaoImpl.
 */
public interface BdcHsDao {
    /**
     * @param map
     * @description 根据KEYCode获取户的不动产单元号
     */
    List<Map<String, Object>> selectHsCount(HashMap<String, Object> map);
    /**
     * @param map
     * @description 根据地籍号获取宗地图
     */
    List<Map<String, Object>> getDjsjZdZdt(Map<String, Object> map);
}
