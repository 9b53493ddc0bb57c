/*
 * Spring service that passes each query map straight to AnalysisBdcMapper and returns the mapper's
 * rows unchanged. It adds no filtering, paging or null handling, and every row comes back as a map
 * of string values.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.mapper.AnalysisBdcMapper;
import cn.syvatec.estateplat.analysis.service.AnalysisBdcService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnalysisBdcServiceImpl implements AnalysisBdcService {

    /**
     * Injected by Spring; it is the only collaborator and is shared by all four delegating
     * methods.
     */
    @Autowired
    private AnalysisBdcMapper analysisBdcMapper;

    /**
     * @description 获取所有证书信息
     */
    @Override
    public List<Map<String, String>> getAllZslByMap(Map<String, Object> map) {
        return analysisBdcMapper.getAllZslByMap(map);
    }

    /**
     * @description 获取所有抵押信息
     */
    @Override
    public List<Map<String, String>> getAllDysByMap(Map<String, Object> map) {
        return analysisBdcMapper.getAllDysByMap(map);
    }

    /**
     * @description 不动产情况信息查询
     */
    @Override
    public List<Map<String, String>> getBdcQkByMap(Map<String, Object> map) {
        return analysisBdcMapper.getBdcQkByMap(map);
    }

    /**
     * @description 获取所有不动产情况信息
     */
    @Override
    public List<Map<String, String>> getAllBdcQkByMap(Map<String, Object> map) {
        return analysisBdcMapper.getAllBdcQkByMap(map);
    }

}
