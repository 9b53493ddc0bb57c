package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcDjbQlMapper.xml): the register's pages of a unit and
 * the building menu of a parcel.
 */
public interface BdcDjbQlMapper {
    List<Map<String, Object>> getQlByBdcdyh(Map<String, Object> map);

    List<Map<String, Object>> getLjzByZdzhh(Map<String, Object> map);
}
