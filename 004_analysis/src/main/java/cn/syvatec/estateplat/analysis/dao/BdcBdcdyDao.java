package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcBdcdyDaoImpl.
 */
public interface BdcBdcdyDao {
    List<Map<String,Object>> queryBdcdyById(Map<String,Object> ps);
    /**
     * 不动产单元基本信息
     *
     * @param ps
     * @return
     */
    List<Map<String, Object>> getDjBdcdyList(Map<String, Object> ps);
    /**
     * 根据不动产单元ID查询不动产单元
     *
     * @param map
     * @return
     */
    List<Map<String, Object>> getBdcdyByBdcdyid(Map<String, Object> map);
    /**
     * 根据不动产单元ID获取不动产ID
     *
     * @param ps
     * @return
     */
    List<Map<String, Object>> getBdcidByBdcdyid(Map<String, Object> ps);
    /**
     * 根据不动产ID获取不动产单元ID
     *
     * @param ps
     * @return
     */
    List<Map<String, Object>> getBdcdyidByBdcid(Map<String, Object> ps);
    /**
     * 根据不动产证书id列表获取不动产单元信息
     *
     * @param zsidList
     * @return
     */
    List<Map<String, Object>> getBdcdyidByBdcZsid(List<String> zsidList);
    /**
     * 根据权利ID获取不动产单元信息
     *
     * @param qlidList
     * @return
     */
    List<Map<String, Object>> getBdcdyidByBdcQlid(List<String> qlidList);
}
