/*
 * Declares project (Xm) lookups keyed by proid, wiid, slbh or bdcdyh. Most return lists of
 * column-name row maps. A few return a single map, a ResponseEntity page or a plain String. No
 * state is shared between the methods and no call order is required.
 */
package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcXmDao {
    List<Map<String, Object>> queryBdcXmByProid(Map<String, Object> ps);
    List<Map<String, Object>> queryBdcXmByWiid(Map<String, Object> ps);
    List<Map<String, Object>> getXmLx(Map<String, Object> ps);
    List<Map<String, Object>> queryBdcxm(Map<String, Object> ps);
    Map<String, Object> queryBdcxmSjdInfoList(Map<String, Object> ps);
    List<Map<String, Object>> getProidsByWiid(Map<String, Object> ps);
    /**
     * Returns a single Map rather than a list, like queryBdcxmSjdInfoList and
     * queryAllBdcdjXmByPage.
     */
    Map<String,Object> getWorkFlowPostLisBySlbh(Map<String, Object> ps);
    List<Map<String, Object>> getZxYwhByProid(Map<String, Object> ps);
    List<Map<String, Object>> getZxyyByProid(Map<String, Object> ps);
    List<Map<String, Object>> getGdFwZxyy(Map<String, Object> ps);
    List<Map<String,Object>> getGdTdZxyy(Map<String, Object> ps);
    List<Map<String,Object>> getBdcXmQlrYwrXxByWiid(Map<String,Object> ps);
    List<Map<String, Object>> getUnFinishedBdcXmByBdcdyid(Map<String, Object> ps);
    /**
     * The paged query names its size argument rows, not pageSize as in the other DAOs. page and
     * rows are passed apart from the filter map ps.
     */
    ResponseEntity queryBdcXmByPage(int page, int rows, Map<String, Object> ps);
    /**
     * The only method here that takes a bare proid String instead of a map, and it returns one
     * String rather than rows.
     */
    String getActivityName(String proid);
    List<Map<String, Object>> getBdcdyByBdcdyh(Map<String, Object> ps);
    /**
     * A second bdcdyh lookup beside getBdcdyByBdcdyh with the same signature, so callers choose
     * between them by name only.
     */
    List<Map<String, Object>> getBdcdyByBdcdyhForDjdy(Map<String, Object> ps);
    List<Map<String, Object>> queryBdcXmByBdcdyh(Map<String, Object> ps);
    List<Map<String, Object>> getWiidByProid(Map<String, Object> ps);
    List<Map<String, Object>> getWfInstanceByWiid(Map<String, Object> ps);
    Map<String, Object> queryAllBdcdjXmByPage(Map<String, Object> ps);
    List<Map<String, Object>> getBdcXmxxListByWiid(Map<String, Object> ps);
    List<Map<String, Object>> queryAllBdcdjXmXxByList(Map<String, Object> ps);
    List<Map<String, Object>> getBdcXmXxByWiids(Map<String, Object> ps);
    List<Map<String, Object>> queryBdcxmProgressBySlbh(Map<String, Object> ps);
}
