/*
 * MyBatis binds each method to the statement with its name. Each takes a map of terms and returns
 * rows as maps of string values.
 */
package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/AnalysisBdcMapper.xml).
 */
public interface AnalysisBdcMapper {
    List<Map<String, String>> getAllZslByMap(Map<String, Object> map);
    List<Map<String, String>> getAllDysByMap(Map<String, Object> map);
    List<Map<String, String>> getBdcQkByMap(Map<String, Object> map);
    List<Map<String, String>> getAllBdcQkByMap(Map<String, Object> map);
}
