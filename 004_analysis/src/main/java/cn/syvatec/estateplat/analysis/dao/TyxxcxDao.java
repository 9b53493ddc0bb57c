/*
 * Declares tyxx queries: one paged call returning a single map, and four lookups, for qlr, zl,
 * lcxx and ljzid rows, each taking a parameter map and returning lists of maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by TyxxcxDaoImpl.
 */
public interface TyxxcxDao {
    Map<String,Object> queryAllTyxxByPage(Map<String, Object> ps);
    /***
     * 查询权利人义务人信息
     */
    List<Map<String, Object>> queryqlrxx(Map<String, Object> map);
    /***
     * 查询坐落及不动产单元号信息
     */
    List<Map<String, Object>> queryzlxx(Map<String, Object> map);
    /***
     * 获取流程信息
     */
    List<Map<String, Object>> querylcxx(Map<String, Object> map);
    /***
     * 根据不动产单元号获取ljzid
     */
    List<Map<String, Object>> getLjzIdByBdcdyh(Map<String, Object> map);
}
