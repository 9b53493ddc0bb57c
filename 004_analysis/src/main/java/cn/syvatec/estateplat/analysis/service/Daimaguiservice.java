/*
 * Declares two operations on one parameter map: one returns a map of values, the other a String.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

public interface Daimaguiservice {
    public Map<String, Object> queryQlr(Map<String,Object> paramMap);
    public String getPic(Map<String,Object> paramMap);
}
