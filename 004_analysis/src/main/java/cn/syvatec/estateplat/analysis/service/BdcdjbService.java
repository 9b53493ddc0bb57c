/*
 * Declares one lookup keyed by a bdcdyh string and two driven by parameter maps, returning either
 * a list or a map.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface BdcdjbService {


    public Map<String,Object> queryBdcdjbList(String bdcdyh);

    public List<Map<String,Object>> getBdcBdcdjbByDjbid(Map<String, Object> params);
    public Map<String,Object> getBdcDjbList(Map<String, Object> params);
}
