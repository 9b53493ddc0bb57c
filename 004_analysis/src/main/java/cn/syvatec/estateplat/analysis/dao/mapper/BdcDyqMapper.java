package cn.syvatec.estateplat.analysis.dao.mapper;



/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcDyqMapper.xml).
 */
public interface BdcDyqMapper {

}
