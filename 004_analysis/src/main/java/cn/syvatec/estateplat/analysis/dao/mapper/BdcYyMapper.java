package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcYyMapper.xml).
 */
public interface BdcYyMapper {
    List<Map<String, Object>> getYyInfoByZsidList(Map<String, Object> map);
    List<Map<String, Object>> getYyInfoByYgProid(Map<String, Object> map);
}
