package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcDyqDaoImpl.
 */
public interface BdcDyqDao {
    /**
     * 按证书id统计现势抵押数量
     */
    List<Map<String, Object>> getBdcDyListByZsid(Map<String, Object> ps);
}
