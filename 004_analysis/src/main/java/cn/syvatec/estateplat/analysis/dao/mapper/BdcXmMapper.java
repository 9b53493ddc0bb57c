/*
 * Two MyBatis queries bound by name to statements in the mapper XML; each takes its terms in a map
 * and returns rows as column-to-value maps.
 */
package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcXmMapper.xml).
 */
public interface BdcXmMapper {
    List<Map<String, Object>> getWorkflowInstanceInfoByProidYqlid(Map<String, Object> map);
    List<Map<String, Object>> getWorkflowInstanceInfoByPage(Map<String,Object> map);
}
