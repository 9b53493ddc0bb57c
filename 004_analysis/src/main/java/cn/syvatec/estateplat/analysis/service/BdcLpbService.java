/*
 * Building table (楼盘表) queries. List methods look up rooms, buildings, uses, structures and rooms
 * by the ids in a map, and one paged query returns a ResponseEntity. getColumnToShow and the three
 * getColorOf methods supply display settings. The audit-logged page query and export both take
 * their terms as one string.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.ret.common.log.AuditLog;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcLpbServiceImpl.
 */
public interface BdcLpbService {
    List<Map<String, Object>> getFwmcListByDcbId(Map<String, Object> map);
    List<Map<String, Object>> queryLjzByid(Map<String, Object> ps);
    List<Map<String, Object>> getFwYtList(Map<String, Object> ps);
    List<Map<String, Object>> getFwJgList(Map<String, Object> ps);
    List<Map<String, Object>> getFwHsList(Map<String, Object> ps);
    ResponseEntity queryBdcYcLpbByPage(int page, int pageSize, Map<String, Object> ps);
    LinkedList<Map<String, Object>> getQlState(LinkedList<Map<String, Object>> param);
    /**
     * isBulidContract is a String rather than a boolean, so callers must pass the text form that
     * the implementation compares against.
     */
    LinkedList<Map<String, Object>> getCurrentQlr(LinkedList<Map<String, Object>> param,String isBulidContract);
    Map<String, Object> getQlInfoForLpb(Map<String, Object> map);
    List<String> getColumnToShow();
    Map<String, Object> getColorOfQl();
    Map<String, Object> getColorOfCq();
    Map<String, Object> getColorOfCqForSz();
    @AuditLog(name = "楼盘表查询", description = "楼盘表查询")
    Map<String, Object> getLpbListByPage(String smap);
    List<Map<String, Object>> getYcFwHsList(Map<String, Object> ps);
    @AuditLog(name = "楼盘表查询")
    Map<String, Object> exportLpbHsInfo(String smap);
    int zdIsSd(Map<String, Object> map);
}
