package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcBdcdyMapper.xml): the units of the register.
 */
public interface BdcBdcdyMapper {
    String tjBdcdy(Map<String, Object> map);

    List<Map<String, Object>> getBdcdyxxByPage(Map<String, Object> map);

    List<Map<String, Object>> getDjsjBdcdyxxByPage(Map<String, Object> map);
}
