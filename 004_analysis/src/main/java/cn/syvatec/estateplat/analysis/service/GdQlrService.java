/*
 * Declares five queries driven by a parameter map: three return GdBdcQlRel lists and two return
 * rows as plain maps.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;

import java.util.List;
import java.util.Map;

public interface GdQlrService {
    public List<GdBdcQlRel> getGdFwsyqQlrByQlrAndZjh(Map<String, Object> paramMap);
    public List<GdBdcQlRel> getGdYgQlrByQlrAndZjh(Map<String, Object> paramMap);
    public List<GdBdcQlRel> getGdTdQlrByQlrAndZjh(Map<String, Object> paramMap);

    public List<Map<String,Object>> getGdQlrByQlids(Map<String, Object> paramMap);

    public List<Map<String,Object>> getGdTdSyqQlrByMap(Map<String, Object> paramMap);
}
