/*
 * Finds GdBdcQlRel link rows by qlid, bdcid or both, taken from a raw map.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.GdXmService;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdXmServiceImpl implements GdXmService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GdBdcQlRel> getGdBdcQlRelByQlidAndBdcId(HashMap map) {
        // With neither key present it returns an empty list instead of running an unfiltered query
        // over every link row.
        if (map == null || (map.get("qlid") == null && map.get("bdcid") == null)) {
            return new ArrayList<>();
        }
        Example example = new Example(GdBdcQlRel.class);
        Example.Criteria criteria = example.createCriteria();
        // Each present key adds an AND condition, with the value passed exactly as the map holds
        // it.
        if (map.get("qlid") != null) {
            criteria.andEqualTo("qlid", map.get("qlid"));
        }
        if (map.get("bdcid") != null) {
            criteria.andEqualTo("bdcid", map.get("bdcid"));
        }
        return entityMapper.selectByExample(GdBdcQlRel.class, example);
    }
}
