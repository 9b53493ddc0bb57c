package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;
import cn.syvatec.estateplat.server.core.service.BdcZjjzwxxService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 在建建筑物信息 (bdc_zjjzwxx), read through EntityMapper.
 */
@Service
public class BdcZjjzwxxServiceImpl implements BdcZjjzwxxService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcZjjzwxx> getZjjzwxx(Map map) {
        if (map == null || map.isEmpty()) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcZjjzwxx.class);
        Example.Criteria criteria = example.createCriteria();
        for (Object key : map.keySet()) {
            criteria.andEqualTo(key.toString(), map.get(key));
        }
        return entityMapper.selectByExample(BdcZjjzwxx.class, example);
    }
}
