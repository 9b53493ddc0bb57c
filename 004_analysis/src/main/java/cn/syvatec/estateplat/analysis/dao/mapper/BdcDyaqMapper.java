package cn.syvatec.estateplat.analysis.dao.mapper;

import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MyBatis mapper of 004_analysis (statements in mapper/analysis/BdcDyaqMapper.xml).
 */
public interface BdcDyaqMapper {
    List<BdcDyaq> getBdcDyaByGdQlid(Object p0);
    List<Map<String, Object>> getDyaqInfoByZsidList(Map<String, Object> p0);
    List<Map<String, Object>> getDyaqInfoByYgProid(Map<String, Object> p0);
    List<Map<String, Object>> getBdcDyaqxxConnectedToGdDataDirectlyByZsidList(Map<String, Object> p0);
    String initDyCqzh(String p0);
    List<Map<String, Object>> getBdcDyaqDetailByZsid(Map<String, Object> p0);
    List<Map<String, Object>> getGdFwDyaqDetailByZsid(Map<String, Object> p0);
    List<Map<String, Object>> getGdTdDyaqDetailByZsid(Map<String, Object> p0);
    List<Map<String, Object>> getBdcCqzhDetailByZsid(Map<String, Object> p0);
    List<Map<String, Object>> getGdCqzhDetailByZsid(Map<String, Object> p0);
    List<Map<String, Object>> getGdfwCqzhDetailByZsid(Map<String, Object> p0);
    List<Map<String, Object>> getGdtdCqzhDetailByZsid(Map<String, Object> p0);
    List<HashMap> queryBdcDyaqSureByPage(Map<String, Object> p0);
    List<HashMap> queryBdcDyaqLikeByPage(Map<String, Object> p0);
    List<Map<String, Object>> queryBdcDyaqZxSureByPage(Map<String, Object> p0);
    List<Map<String, Object>> queryBdcDyaqZxLikeByPage(Map<String, Object> p0);
}
