package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcCxConfigDaoImpl.
 */
public interface BdcCxConfigDao {
    /**
     * 查询查询项配置信息
     * @param map
     * @return
     */
    List<Map<String, Object>> getBdcCxCnfigList(Map<String, Object> map);
}
