/*
 * Declares certificate queries over parameter maps, a zsid-keyed update that returns a result map,
 * and a map-driven update that returns an int.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;

import java.util.List;
import java.util.Map;

public interface BdcZsService {
    public List<Map<String,Object>> getBdcqzList(Map<String, Object> params);

    public List<Map<String,Object>> getBdcZsList(Map<String, Object> params);

    public Map<String,Object> updateLcZsByZsid(String zsid);



    public List<BdcXmzsRel> getPoridByBdcqzh(Map<String, Object> params);

    public int updateZsInfoByWiidZsid(Map<String, Object> task);
}
