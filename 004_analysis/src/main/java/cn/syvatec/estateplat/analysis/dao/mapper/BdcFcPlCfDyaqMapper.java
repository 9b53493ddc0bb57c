package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcFcPlCfDyaqMapper.xml): the seizures and mortgages
 * in force on the houses.
 */
public interface BdcFcPlCfDyaqMapper {
    List<Map<String, Object>> selectFcPlCfDyaqxxByPage(Map<String, Object> map);
}
