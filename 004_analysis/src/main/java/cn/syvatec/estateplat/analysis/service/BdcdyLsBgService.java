/*
 * Declares two queries that take a map and return a list of maps; they have identical signatures
 * and differ only in name.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface BdcdyLsBgService {
    /**
     * @Description 变更信息
     **/
    public List<Map<String,Object>> getBdclxByBdcdyid(Map<String, Object> params);

    public List<Map<String,Object>> getLsbdcdyBgRel(Map<String, Object> params);
}
