package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcQllxMapper.xml).
 */
public interface BdcQllxMapper {
    List<Map> getBdcdyQlxxList(Map<String, Object> map);
}
