package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcZlcxsqsMapper.xml).
 */
public interface BdcZlcxsqsMapper {
    List<Map<String, Object>> queryZfcxByPage(Map<String, Object> map);
}
