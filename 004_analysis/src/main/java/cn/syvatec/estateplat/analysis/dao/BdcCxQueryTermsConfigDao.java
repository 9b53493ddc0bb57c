package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcCxQueryTermsConfigDaoImpl.
 */
public interface BdcCxQueryTermsConfigDao {
    /**
     * 更新或插入json到查询项配置表
     * @param bdcCxlxConfig
     * @return
     */
    int mergeJsonIntoBdcCxConfig(Map<String, Object> bdcCxlxConfig);
    /**
     * 获取查询项配置项列表
     * @param bdcCxlxConfig
     * @return
     */
    List<Map<String, Object>> getBdcCxQueryTermsConfigList(Map<String, Object> bdcCxlxConfig);
}
