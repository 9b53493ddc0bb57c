package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcqzMapper.xml).
 */
public interface BdcqzMapper {
    String tjBdcqz(Map<String, Object> map);
    List<Map<String,Object>> getBdcQzListByProid(Map<String, Object> map);
}
