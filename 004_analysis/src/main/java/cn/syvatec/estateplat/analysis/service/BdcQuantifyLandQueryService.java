/*
 * Declares three map-driven lookups; getQuantifyLandByDjh returns a list and the other two return
 * a single map.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface BdcQuantifyLandQueryService {
    public List<Map<String,Object>> getQuantifyLandByDjh(Map<String, Object> params);

    public Map<String,Object> getQuantifyLand(Map<String, Object> params);

    public Map<String,Object> getJsydZrzxx(Map<String,Object> Params);
}
