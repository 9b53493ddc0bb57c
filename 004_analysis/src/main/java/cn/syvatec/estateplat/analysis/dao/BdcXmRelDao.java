/*
 * Declares three queries named for a proid, each taking a parameter map and returning a list of
 * string-keyed maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcXmRelDaoImpl.
 */
public interface BdcXmRelDao {
    List<Map<String, Object>> getHisBdcXmRelByProid(Map<String,Object> ps);
    /**
     * 根据项目关系表查询出与proid上下关联的所有项目关系
     * @param ps
     * @return List
     */
    List<Map<String, Object>> getAllBdcXmRelByProid(Map<String, Object> ps);
    List<Map<String,Object>> getBdcXmRelByProid(Map<String,Object> ps);
}
