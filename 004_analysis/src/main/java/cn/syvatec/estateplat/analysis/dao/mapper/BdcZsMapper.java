package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcZsMapper.xml).
 */
public interface BdcZsMapper {
    List<Map<String, Object>> queryBdcZs(Map<String, Object> map);
}
