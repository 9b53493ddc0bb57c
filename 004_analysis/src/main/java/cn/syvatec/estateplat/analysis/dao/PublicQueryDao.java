package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface PublicQueryDao {
    ResponseEntity selectFcAndTdxxList(int p0, int p1, Map<String, Object> p2);
    ResponseEntity selectFcTdxxList(int p0, int p1, Map<String, Object> p2);
    List<Map<String, Object>> queryBdcInfoByZsid(Map<String,Object> p0);
    List<Map<String, Object>> queryBdcInfoByQlid(Map<String,Object> p0);
    List<Map<String, Object>> queryBdcAndGdInfoByZsid(Map<String,Object> p0);
    List<Map<String, Object>> getDjsjForLs(Object p0);
    String getFccxBhSixLsh();
    Map<String, Object> selectBdcAndGdList(Map<String, Object> p0);
    Map<String, Object> selectBdcAndGdListByExcel(Map<String, Object> p0);
    Map<String, Object> queryBdcDyxxListByPage(Map<String,Object> p0);
    List<Map<String, Object>> queryBdcQlxxByBdcdyid(Map<String, Object> p0);
    List<Map<String, Object>> getYqlxxListByQlid(Map<String, Object> p0);
    List<Map<String, Object>> getBdcdyhByBdcdyidAndFwid(Map<String, Object> p0);
    List<Map<String, Object>> xxgkcxList(Map<String, Object> p0);
    List<Map<String, Object>> getQueryZdData(String p0);
    Map<String, Object> queryBdcQlxxListByPage(Map<String,Object> p0);
    List<Map<String, Object>> queryBdcQlxxByQlid(Map<String,Object> p0);
    List<Map<String, Object>> queryBdcxxByQlid(Map<String,Object> p0);
    List<Map<String, Object>> xxgkcxListByQlid(Map<String, Object> p0);
    List<Map<String, Object>> getBdcXxcxJg(Map<String, Object> p0);
    List<Map<String, Object>> getBdcJgwjlj(Map<String, Object> p0);
    List<Map<String, Object>> getBdcdyNumListByFile(Map<String,Object> p0);
    List<Map<String, Object>> getBdcxxByBdcdyid(Map<String, Object> p0);
}
