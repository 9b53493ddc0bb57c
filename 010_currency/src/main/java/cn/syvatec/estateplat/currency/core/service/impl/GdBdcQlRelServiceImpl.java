/*
 * Reads GdBdcQlRel rows by qlid and bdcid through EntityMapper, and runs a Repo statement for a
 * bdcdyh.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import java.util.ArrayList;

/**
 * The relations of the old rights to their houses and lands, by the right (qlid) or the house or land (bdcid); a key
 * given empty keeps its condition.
 */
@Service
public class GdBdcQlRelServiceImpl implements GdBdcQlRelService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GdBdcQlRel> queryGdBdcQlRelList(Map map) {
        Example example = new Example(GdBdcQlRel.class);
        Example.Criteria criteria = example.createCriteria();
        for (String key : new String[]{"qlid", "bdcid"}) {
            // containsKey decides here, not a null check. A key mapped to null still passes null
            // to andEqualTo, while a null map or a map with neither key adds no condition.
            if (map != null && map.containsKey(key)) {
                criteria.andEqualTo(key, map.get(key));
            }
        }
        return entityMapper.selectByExample(GdBdcQlRel.class, example);
    }

    @Autowired
    private Repo repository;

    @Override
    public List<Map> getXsGdCqQlidByBdcdyh(String bdcdyh) {
        // A blank bdcdyh returns an empty list without running the statement.
        return StringUtils.isBlank(bdcdyh) ? new ArrayList<>() : repository.selectList("getXsGdCqQlidByBdcdyh", bdcdyh);
    }
}
