package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcqzmMapper.xml): the counts of the proofs (不动产证明).
 */
public interface BdcqzmMapper {
    String tjBdcqzm(Map<String, Object> map);

    String tjBdcDyje(Map<String, Object> map);
}
