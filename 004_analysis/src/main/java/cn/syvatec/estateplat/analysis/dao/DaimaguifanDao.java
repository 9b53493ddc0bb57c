/*
 * Declares two lookups over parameter maps, returning a single map and a String.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.Map;

/**
 * Implemented by DaimaguifanDaoImpl.
 */
public interface DaimaguifanDao {
    Map<String, Object> queryQlr(Map<String, Object> map);
    String getPic(Map<String,Object> params);
}
