/*
 * Declares project lookups by proid or wiid that return BdcXm lists, plus map-based queries. Two
 * methods, getProidsByProid and getZxyyByProid, return a single String.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface BdcXmService {

    public List<BdcXm> queryBdcxmByProid(String proid);

    public List<BdcXm> queryBdcxmByWiid(String wiid);
    /**
     * @Description  通过bdcqzh zsid 获取类型
     * @param params bdcqzh zsid
     **/
    public List<Map<String,Object>> getXmLx(HashMap<String, Object> params);

    /**
     * Takes a HashMap of criteria, as getXmLx above does, while the later workflow queries accept
     * a general Map.
     */
    public List<BdcXm> queryBdcxm(HashMap<String, Object> understandmap);

    public String getProidsByProid(String proid);

    public Map<String, Object> queryBdcxmSjdInfoList(String proid);

    /**
     * From here on, every method takes Map<String, Object>; only getZxyyByProid collapses its
     * result to one String.
     */
    public List<Map<String, Object>> getWorkflowInstanceInfoByProidYqlid(Map<String, Object> params);

    public Map<String,Object> getWorkFlowPostList(Map<String, Object> params);

    public List<Map<String,Object>> getZxYwhByProid(Map<String, Object> params);

    public String getZxyyByProid(Map<String, Object> params);
}
