/*
 * Declares two queries over a parameter map, each returning a list of string-keyed maps.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcdyLsBgDaoImpl.
 */
public interface BdcdyLsBgDao {
    List<Map<String, Object>> getBdclxByBdcdyid(Map<String, Object> ps);
    List<Map<String, Object>> getLsbdcdyBgRel(final Map<String, Object> ps);
}
