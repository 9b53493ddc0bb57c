/*
 * Declares lookups that mostly take one string key, a bdcdyh, fwid or tdid, instead of a map, and
 * return lists of string-keyed maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implemented by CityBdcXxlyDaoImpl.
 */
public interface CityBdcXxlyDao {
    List<Map<String,Object>> getGdQlDyhRel(HashMap<String, Object> map);
    List<Map<String,Object>> getGdCfBdcdyh(String bdcdyh);
    List<Map<String,Object>> getGdDyBdcdyh(String bdcdyh);
    List<Map<String,Object>> getGdYgBdcdyh(String bdcdyh);
    List<Map<String,Object>> getCfByGdFwid(String fwid);
    List<Map<String,Object>> getDyaByGdTdid(String tdid);
    /**
     * Takes the qszt value as a second argument beside the bdcdyh.
     */
    List<Map<String,Object>> getQlxxListByBdcdyh(String bdcdyh,String qszt);
    List<Map<String,Object>> getBdcInfoList(Map<String, Object> ps);
}
