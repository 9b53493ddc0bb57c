/*
 * Declares queries that mostly take a HashMap<String, Object> of criteria and return lists of
 * maps. A few take a general Map instead, and three of those return a single String rather than
 * rows.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface BdcQlxxService {
    /**
     * Criteria arrive as a concrete HashMap, so a Map of another type will not compile here
     * without copying.
     */
    List<Map<String,Object>> getQlxxList(HashMap<String, Object> map);

    List<Map<String,Object>> getYcfQlxxList(HashMap<String, Object> map);

    List<Map<String,Object>> getYgQlxxList(HashMap<String, Object> map);

    List<Map<String,Object>> getBdcdyidList(HashMap<String, Object> map);

    List<Map<String,Object>> getBdcdyList(HashMap<String, Object> map);

    public List<Map<String,Object>> getDjbList (HashMap<String, Object> map);

    List<Map<String,Object>> getBdcdyidListByBdcdyh(HashMap<String, Object> map);

    List<Map<String,Object>> getLjzIdByBdcdyid(HashMap<String, Object> map);

    /**
     * This method and the three getAll* methods after it share one shape, HashMap in and list of
     * maps out, so a caller can switch between them without changing the argument type.
     */
    List<Map<String,Object>> getAllDyQlxxList(HashMap<String, Object> map);

    List<Map<String,Object>> getAllCfQlxxList(HashMap<String, Object> map);

    List<Map<String,Object>> getAllYgQlxxList(HashMap<String, Object> map);

    List<Map<String,Object>> getAllYyQlxxList(HashMap<String, Object> map);

    /**
     * The three getAllSd* variants share the same signature and differ only in name.
     */
    List<Map<String,Object>> getAllSdForBdc(HashMap<String, Object> map);

    List<Map<String,Object>> getAllSdForGdFw(HashMap<String, Object> map);

    List<Map<String,Object>> getAllSdForGdTd(HashMap<String, Object> map);

    /**
     * This method, getFcfhtPic and getCadFile each return one String instead of rows, and they
     * take a general Map rather than a HashMap.
     */
    String getZdtPic(Map<String, Object> params);

    List<Map<String,Object>> getTcmForNt(Map<String, Object> params);

    String getFcfhtPic(Map<String, Object> params);

    List<Map<String, Object>> getBdcdyYwlsInfo(HashMap<String, Object> map);

    List<Map<String,Object>> getBdcqlxxByMap(HashMap<String, Object> map);

    String getCadFile(Map<String, Object> params);

    public List<Map<String, Object>> getProidByCqzh(Map<String, Object> params);
}
