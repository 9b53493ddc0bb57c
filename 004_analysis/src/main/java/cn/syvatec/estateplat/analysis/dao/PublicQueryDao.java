/*
 * Declares the public query calls: paged searches returning a ResponseEntity or a map, row lookups
 * by zsid, qlid or bdcdyid, and a few calls shaped otherwise, taking an Object, one String or
 * nothing.
 */
package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface PublicQueryDao {
    /**
     * Both paged searches take a page number and a row count per page ahead of the filter map.
     */
    ResponseEntity selectFcAndTdxxList(int page, int rows, Map<String, Object> ps);
    ResponseEntity selectFcTdxxList(int page, int rows, Map<String, Object> ps);
    List<Map<String, Object>> queryBdcInfoByZsid(Map<String,Object> ps);
    List<Map<String, Object>> queryBdcInfoByQlid(Map<String,Object> ps);
    List<Map<String, Object>> queryBdcAndGdInfoByZsid(Map<String,Object> ps);
    /**
     * Takes its parameters as a plain Object, not a map.
     */
    List<Map<String, Object>> getDjsjForLs(Object ps);
    /**
     * Takes nothing and returns one String.
     */
    String getFccxBhSixLsh();
    Map<String, Object> selectBdcAndGdList(Map<String, Object> ps);
    Map<String, Object> selectBdcAndGdListByExcel(Map<String, Object> ps);
    Map<String, Object> queryBdcDyxxListByPage(Map<String,Object> ps);
    List<Map<String, Object>> queryBdcQlxxByBdcdyid(Map<String, Object> ps);
    List<Map<String, Object>> getYqlxxListByQlid(Map<String, Object> ps);
    List<Map<String, Object>> getBdcdyhByBdcdyidAndFwid(Map<String, Object> ps);
    List<Map<String, Object>> xxgkcxList(Map<String, Object> ps);
    /**
     * Takes one String, named sql, instead of a parameter map.
     */
    List<Map<String, Object>> getQueryZdData(String sql);
    Map<String, Object> queryBdcQlxxListByPage(Map<String,Object> ps);
    List<Map<String, Object>> queryBdcQlxxByQlid(Map<String,Object> ps);
    List<Map<String, Object>> queryBdcxxByQlid(Map<String,Object> ps);
    List<Map<String, Object>> xxgkcxListByQlid(Map<String, Object> ps);
    List<Map<String, Object>> getBdcXxcxJg(Map<String, Object> ps);
    List<Map<String, Object>> getBdcJgwjlj(Map<String, Object> ps);
    List<Map<String, Object>> getBdcdyNumListByFile(Map<String,Object> ps);
    List<Map<String, Object>> getBdcxxByBdcdyid(Map<String, Object> ps);
}
