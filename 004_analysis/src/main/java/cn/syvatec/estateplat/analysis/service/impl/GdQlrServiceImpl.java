/*
 * Serves right-holder lookups by passing each query map unchanged to GdQlrMapper. The three
 * ByQlrAndZjh methods return typed GdBdcQlRel lists, while the by-qlids and land-use lookups
 * return lists of plain maps.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.mapper.GdQlrMapper;
import cn.syvatec.estateplat.analysis.service.GdQlrService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdQlrServiceImpl implements GdQlrService {

    @Autowired
    EntityMapper entryMapper;
    /**
     * Every method in this class reads through this mapper and returns its result without
     * filtering or conversion.
     */
    @Autowired
    GdQlrMapper gdQlrMapper;

    @Override
    public List<GdBdcQlRel> getGdFwsyqQlrByQlrAndZjh(Map<String, Object> map) {
        return gdQlrMapper.getGdFwsyqQlrByQlrAndZjh(map);
    }

    @Override
    public List<GdBdcQlRel> getGdYgQlrByQlrAndZjh(Map<String, Object> map) {
        return gdQlrMapper.getGdYgQlrByQlrAndZjh(map);
    }

    @Override
    public List<GdBdcQlRel> getGdTdQlrByQlrAndZjh(Map<String, Object> map) {
        return gdQlrMapper.getGdTdQlrByQlrAndZjh(map);
    }

    /**
     * Unlike the three methods above, this returns untyped maps, so callers read its fields by
     * key.
     */
    @Override
    public List<Map<String, Object>> getGdQlrByQlids(Map<String, Object> map) {
        return gdQlrMapper.getGdQlrByQlids(map);
    }

    @Override
    public List<Map<String, Object>> getGdTdSyqQlrByMap(Map<String, Object> map) {
        return gdQlrMapper.getGdTdSyqQlrByMap(map);
    }
}
