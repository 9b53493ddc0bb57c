package cn.syvatec.estateplat.analysis.dao.mapper;

import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcLandQueryMapper.xml): the parcels of the survey and
 * their buildings (量化土地查询), and the mortgages of buildings under construction (在建工程).
 */
public interface BdcLandQueryMapper {
    List<Map<String, Object>> getQuantifyLandByPage(Map<String, Object> map);

    List<Map<String, Object>> getJsydZrzxxByPage(Map<String, Object> map);

    List<Map<String, Object>> getZjgcxxByPage(Map<String, Object> map);
}
