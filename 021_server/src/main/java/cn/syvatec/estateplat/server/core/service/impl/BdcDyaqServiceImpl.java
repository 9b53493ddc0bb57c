/*
 * Finds mortgage records (bdc_dyaq) whose columns equal every key-value pair of a caller's map,
 * with one equality condition per entry joined by AND.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.server.core.service.BdcDyaqService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 抵押权 (bdc_dyaq), read through EntityMapper.
 */
@Service
public class BdcDyaqServiceImpl implements BdcDyaqService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcDyaq> queryBdcDyaq(Map map) {
        // A null or empty map returns an empty list rather than selecting every mortgage.
        if (map == null || map.isEmpty()) {
            return new ArrayList<BdcDyaq>();
        }
        Example example = new Example(BdcDyaq.class);
        Example.Criteria criteria = example.createCriteria();
        for (Object entry : map.entrySet()) {
            Map.Entry<?, ?> condition = (Map.Entry<?, ?>) entry;
            // Each key is turned into a property name with String.valueOf, so the map {bdcdyid:
            // "x", qszt: 1} becomes bdcdyid = x AND qszt = 1.
            criteria.andEqualTo(String.valueOf(condition.getKey()), condition.getValue());
        }
        return entityMapper.selectByExample(BdcDyaq.class, example);
    }
}
