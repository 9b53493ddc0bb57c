/*
 * Mortgage queries. The paged search, the register lookup and the cancellation lookup each take
 * their terms as one string and are audit-logged under the names given. initDyCqzh returns a
 * single certificate number for a bdcid, and getDyaqList takes a map and returns all rows without
 * paging.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.ret.common.log.AuditLog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcDyaqcxServiceImpl.
 */
public interface BdcDyaqcxService {
    /***
     * 查询不动产权证号
     */
    String initDyCqzh(String bdcid);
    /*分页查询抵押信息*/
    @SuppressWarnings("unchecked")
    @AuditLog(name = "抵押查询", description = "抵押查询")
    HashMap<String, Object> getDyxxByPage(String smap);
    /*获取抵押登记簿*/
    @SuppressWarnings("unchecked")
    @AuditLog(name = "抵押登记薄查询", description = "抵押登记薄查询")
    Map<String, Object> getBdcDyDjbByPage(String smap);
    /**
     * Audit-logged under its own name, separate from the plain mortgage search, and returns a
     * HashMap like it.
     */
    @SuppressWarnings("unchecked")
    @AuditLog(name = "抵押注销查询", description = "抵押注销查询")
    HashMap<String, Object> getDyzxxxByPage(String smap);
    //不分页查询抵押信息
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> getDyaqList(Map<String, Object> map);
}
