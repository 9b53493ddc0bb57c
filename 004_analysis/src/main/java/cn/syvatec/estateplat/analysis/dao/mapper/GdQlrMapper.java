/*
 * MyBatis queries bound by name to statements in the mapper XML. Three return GdBdcQlRel relations
 * matched on the terms named Qlr and Zjh, and two return rows as column-to-value maps.
 */
package cn.syvatec.estateplat.analysis.dao.mapper;

import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/GdQlrMapper.xml).
 */
public interface GdQlrMapper {
    List<GdBdcQlRel> getGdFwsyqQlrByQlrAndZjh(Map<String, Object> map);
    List<GdBdcQlRel> getGdYgQlrByQlrAndZjh(Map<String, Object> map);
    List<GdBdcQlRel> getGdTdQlrByQlrAndZjh(Map<String, Object> map);
    List<Map<String, Object>> getGdQlrByQlids(Map<String, Object> map);
    List<Map<String, Object>> getGdTdSyqQlrByMap(Map<String, Object> map);
}
