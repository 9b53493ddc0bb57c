/*
 * Declares project lookups keyed by proid, bdcdyh or parameter maps. They return typed BdcXm or
 * DjbQlPro lists, or untyped maps.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.DjbQlPro;

import java.util.List;
import java.util.Map;

public interface BdcXmQueryService {
    public Map<String,Object> queryBdcXmList(String proid);

    /**
     * Has exactly the same signature as getBdcdyByBdcdyhForDjdy below; both return DjbQlPro lists
     * from the same map type.
     */
    public List<DjbQlPro> getBdcdyByBdcdyh(Map<String, Object> params);

    public List<DjbQlPro> getBdcdyByBdcdyhForDjdy(Map<String, Object> params);

    public List<BdcXm> queryBdcxmByBdcdyh(String bdcdyh);

    public List<Map<String, Object>> getWiidByProid(Map<String, Object> params);

    public List<Map<String, Object>> getWfInstanceByWiid(Map<String, Object> params);

    /**
     * Takes all its ids packed into one proids string, unlike the map-based getAllBdcdjXmXXList
     * that follows.
     */
    public Map<String,Object> getAllBdcdjXmList(String proids);

    public Map<String,Object> getAllBdcdjXmXXList(Map<String, Object> params);

    public List<Map<String,Object>> getBdcxmProgressListBySlbh(Map<String, Object> params);

    public List<Map<String,Object>> getWorkflowInstanceInfoByPage(Map<String, Object> params);
}
