/*
 * Declares the right-information queries of 004_analysis. Most take a HashMap of parameters and
 * answer rows as maps. The two picture lookups and the layer-code, CAD and certificate-number
 * lookups take a plain Map. getZdtPic, getFcfhtPic and getCadFile answer one String each. Banner
 * comments mark the layer-code, CAD and certificate-number group, then the lock group.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcQlxxDaoImpl.
 */
public interface BdcQlxxDao {
    /**
     * 权利信息历史变更
     */
    List<Map<String, Object>> getQlxxList(HashMap<String, Object> map);
    /**
     * This has the same HashMap-in, rows-out shape as the full cf, yg and yy lists beside it.
     */
    List<Map<String, Object>> getAllDyQlxxList(HashMap<String,Object> map);
    /**
     * Builds the SQL for listing seizure (cf) records, choosing the query shape from the source flag
     * and the historical-query flag, then runs it.
     */
    List<Map<String, Object>> getAllCfQlxxList(HashMap<String, Object> map);
    /**
     * 预查封登记简要列表
     */
    List<Map<String, Object>> getYcfQlxxList(HashMap<String,Object> map);
    /**
     * 查封简要列表
     */
    List<Map<String, Object>> getSdQlxxList(HashMap<String, Object> map);
    /**
     * 历史查询预告登记简要列表
     */
    List<Map<String, Object>> getAllYgQlxxList(HashMap<String,Object> map);
    List<Map<String, Object>> getAllYyQlxxList(HashMap<String, Object> map);
    List<Map<String, Object>> getYgQlxxList(HashMap<String, Object> map);
    /**
     * This looks up unit ids by HashMap, and the next method keeps the same signature.
     */
    List<Map<String, Object>> getBdcdyidList(HashMap<String, Object> map);
    List<Map<String, Object>> getBdcdyidListByBdcdyh(HashMap<String, Object> map);
    List<Map<String, Object>> getLjzIdByBdcdyid(HashMap<String, Object> map);
    List<Map<String, Object>> getBdcdyList(HashMap<String, Object> map);
    List<Map<String, Object>> getDjbList(HashMap<String, Object> map);
    /**
     * Answers one String instead of rows, as getFcfhtPic and getCadFile also do.
     */
    String getZdtPic(Map<String, Object> params);
    String getFcfhtPic(Map<String, Object> params);
    List<Map<String, Object>> getBdcdyYwlsInfo(HashMap<String, Object> map);
    List<Map<String, Object>> getBdcqlxxByMap(HashMap<String, Object> map);
    /*************************** 图层码、CAD 文件及产权证号查询 ******************************************/


    List<Map<String, Object>> getTcmForNt(Map<String, Object> params);
    String getCadFile(Map<String, Object> params);
    List<Map<String, Object>> getFcTdcqzh(Map<String, Object> map);
    List<Map<String, Object>> getProidByCqzh(Map<String, Object> map);
    /*************************** 锁定信息查询 ******************************************/

    List<Map<String, Object>> getAllSdForGdFw(HashMap<String, Object> map);
    /**
     * The three lock lookups share one signature and differ only in their name suffix: GdFw, GdTd
     * and Bdc.
     */
    List<Map<String, Object>> getAllSdForGdTd(HashMap<String, Object> map);
    List<Map<String, Object>> getAllSdForBdc(HashMap<String, Object> map);
}
