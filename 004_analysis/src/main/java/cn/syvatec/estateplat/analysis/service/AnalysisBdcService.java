package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

/**
 * Implemented by AnalysisBdcServiceImpl.
 */
public interface AnalysisBdcService {
    /**
     * @description 获取所有证书信息
     */
    List<Map<String, String>> getAllZslByMap(Map<String, Object> map);
    /**
     * @description 获取所有抵押信息
     */
    List<Map<String, String>> getAllDysByMap(Map<String, Object> map);
    /**
     * @description 不动产情况信息查询
     */
    List<Map<String, String>> getBdcQkByMap(Map<String, Object> map);
    /**
     * @description 获取所有不动产情况信息
     */
    List<Map<String, String>> getAllBdcQkByMap(Map<String, Object> map);
}
