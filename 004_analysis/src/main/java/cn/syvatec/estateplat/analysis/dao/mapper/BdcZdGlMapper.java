package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcZdGlMapper.xml): the dictionaries that the query
 * pages offer for choice, as code (dm) and name (mc).
 */
public interface BdcZdGlMapper {
    List<Map<String, Object>> getTDFWSqlxGddjlx();

    List<Map<String, Object>> getBdclxList(Map<String, Object> map);

    List<Map<String, Object>> getSdztList();

    List<Map<String, Object>> getZsSqlxtList();

    List<Map<String, Object>> getPfUserList(Map<String, Object> map);

    List<Map<String, Object>> getPfActivList(Map<String, Object> map);

    List<Map<String, Object>> getQllxByQlid(Map<String, Object> map);
}
