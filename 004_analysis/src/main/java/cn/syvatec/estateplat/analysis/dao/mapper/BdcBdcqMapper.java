package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcBdcqMapper.xml): the rights of a list of holders.
 */
public interface BdcBdcqMapper {
    List<Map<String, Object>> getBdcxxByQlrByPage(Map<String, Object> map);
}
