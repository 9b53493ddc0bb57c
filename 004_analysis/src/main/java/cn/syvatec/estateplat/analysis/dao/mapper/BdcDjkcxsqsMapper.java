package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcDjkcxsqsMapper.xml).
 */
public interface BdcDjkcxsqsMapper {
    List<Map<String, Object>> queryDjkcxByPage(Map<String, Object> map);
}
