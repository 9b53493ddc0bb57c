/*
 * Declares proid-keyed lookups, one map-based query and an int-returning update over a list of
 * String identifiers.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface BdcYjdService {
    public Map<String, Object> getBdcYjdList(String proid);

    public List<Map<String, Object>> getBdcYjdListForPrint(String proid);

    public Map<String, Object> getYjdList(Map<String, Object> map);

    public int updateJjdbh(List<String> list);
}
