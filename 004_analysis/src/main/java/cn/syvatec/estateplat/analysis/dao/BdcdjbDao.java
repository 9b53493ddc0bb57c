/*
 * Declares three djb queries over parameter maps: the first returns a single map, the other two
 * lists of maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcdjbDaoImpl.
 */
public interface BdcdjbDao {
    /**
     * 通过条件获取登记簿信息
     */
    Map<String, Object> getBdcdjbXxList(Map<String, Object> param);
    /**
     * 通过条件获取登记簿信息
     */
    List<Map<String, Object>> getBdcdjbXxByDjbid(Map<String, Object> param);
    List<Map<String, Object>> getAllBdcDjbxxList(Map<String, Object> ps);
}
