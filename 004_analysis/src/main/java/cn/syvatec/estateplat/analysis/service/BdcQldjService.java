package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

/**
 * Callers pass query keys in loosely typed maps, so each key named in the Javadoc below must be
 * spelled exactly as shown or it is not seen.
 */
public interface BdcQldjService {

    /**
     * @param params bdcid djlx:3抵押：1首封（默认）
     * @Description  bdc的bdcid获取登记权利信息
     */
    public Map<String,Object> getBdcQldjListByDjbid(Map<String, Object> params);

    /**
     * @param params djh isNeedPg:是否需要xszea djlx:3抵押：1首封（默认）
     * @Description  获取登记权利信息
     */
    public List<Map<String, Object>> getBdcQldjList(Map<String, Object> params);
    /**
     * @param params zsid
     * @Description  通过zsid获取权利信息
     */
    public List<Map<String,Object>> getBdcQldjListByZsid(Map<String, Object> params);

    /**
     * @param params biid  qllx
     * @Description  通过biid获取权利信息
     */
    public List<Map<String,Object>> getBdcQldjListByQlid(Map<String, Object> params);

    /**
     * @param params qlid djlx 备注
     * @Description  获取备注
     */
    public String getBdcQldjLsxxByQlid(Map<String, Object> params);
}
