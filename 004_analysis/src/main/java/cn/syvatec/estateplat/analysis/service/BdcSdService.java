/*
 * Declares map-based reads and int-returning writes. updateZsAndDyhSd is overloaded to take either
 * one parameter map or a list of them.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface BdcSdService {
    public Map<String, Object> getBdcAndSdxx(Map<String, Object> params);
    /**
     * The only read here keyed by a bare proid string rather than a parameter map.
     */
    public Map<String, Object> getBdcAndGdSdxx(String proid);
    public List<Map<String, Object>> getBdcAndGdSdxxList(Map<String, Object> params);

    public List<Map<String, Object>> getBdcZsSdList(Map<String, Object> params);

    public List<Map<String, Object>> getZsAndDyhSdList(Map<String, Object> params);

    public List<Map<String, Object>> getBdcZsTxList(Map<String, Object> params);

    public List<Map<String, Object>> getBdcdyhSdList(Map<String, Object> params);

    public int insertBdcAndGdSd(Map<String, Object> params);

    public int updateBdcAndGdSd(Map<String, Object> params);

    public int updateZsAndDyhSd(Map<String, Object> params);

    /**
     * Takes no arguments, so any selection rule lives inside the implementation.
     */
    public List<Map<String, Object>> getZsAndDyhSdListByTime();

    /**
     * List overload of the single-map update; a call that passes a bare null matches both
     * overloads equally and will not compile without a cast.
     */
    public int updateZsAndDyhSd(List<Map<String, Object>> params);
}
