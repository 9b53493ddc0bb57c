package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcXmDao {
    List<Map<String, Object>> queryBdcXmByProid(Map<String, Object> p0);
    List<Map<String, Object>> queryBdcXmByWiid(Map<String, Object> p0);
    List<Map<String, Object>> getXmLx(Map<String, Object> p0);
    List<Map<String, Object>> queryBdcxm(Map<String, Object> p0);
    Map<String, Object> queryBdcxmSjdInfoList(Map<String, Object> p0);
    List<Map<String, Object>> getProidsByWiid(Map<String, Object> p0);
    Map<String,Object> getWorkFlowPostLisBySlbh(Map<String, Object> p0);
    List<Map<String, Object>> getZxYwhByProid(Map<String, Object> p0);
    List<Map<String, Object>> getZxyyByProid(Map<String, Object> p0);
    List<Map<String, Object>> getGdFwZxyy(Map<String, Object> p0);
    List<Map<String,Object>> getGdTdZxyy(Map<String, Object> p0);
    List<Map<String,Object>> getBdcXmQlrYwrXxByWiid(Map<String,Object> p0);
    List<Map<String, Object>> getUnFinishedBdcXmByBdcdyid(Map<String, Object> p0);
    ResponseEntity queryBdcXmByPage(int p0, int p1, Map<String, Object> p2);
    String getActivityName(String p0);
    List<Map<String, Object>> getBdcdyByBdcdyh(Map<String, Object> p0);
    List<Map<String, Object>> getBdcdyByBdcdyhForDjdy(Map<String, Object> p0);
    List<Map<String, Object>> queryBdcXmByBdcdyh(Map<String, Object> p0);
    List<Map<String, Object>> getWiidByProid(Map<String, Object> p0);
    List<Map<String, Object>> getWfInstanceByWiid(Map<String, Object> p0);
    Map<String, Object> queryAllBdcdjXmByPage(Map<String, Object> p0);
    List<Map<String, Object>> getBdcXmxxListByWiid(Map<String, Object> p0);
    List<Map<String, Object>> queryAllBdcdjXmXxByList(Map<String, Object> p0);
    List<Map<String, Object>> getBdcXmXxByWiids(Map<String, Object> p0);
    List<Map<String, Object>> queryBdcxmProgressBySlbh(Map<String, Object> p0);
}
