/*
 * Reads BdcXmzsRel rows through EntityMapper by equality on proid and zsid, and derives a proid
 * from a zsid by reusing that query. Both methods return an empty list or "" instead of querying
 * when no usable key is given.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXmZsRelServiceImpl implements BdcXmZsRelService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcXmzsRel> queryBdcXmZsRelList(Map map) {
        // A null map, or one with neither key set, gives nothing to filter on, so no query is run.
        if (map == null || (map.get("proid") == null && map.get("zsid") == null)) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcXmzsRel.class);
        Example.Criteria criteria = example.createCriteria();
        // Each key with a non-null value adds one equality: {proid: P1} filters on proid alone,
        // and both keys filter on both.
        for (String key : new String[]{"proid", "zsid"}) {
            if (map.get(key) != null) {
                criteria.andEqualTo(key, map.get(key));
            }
        }
        return entityMapper.selectByExample(example);
    }

    @Override
    public String getProidByZsid(String zsid) {
        if (StringUtils.isBlank(zsid)) {
            return "";
        }
        List<BdcXmzsRel> list = queryBdcXmZsRelList(Collections.singletonMap("zsid", zsid));
        // Only the first relation counts, and a null proid on it becomes "", as in the blank and
        // no-match cases.
        return list.isEmpty() ? "" : StringUtils.defaultString(list.get(0).getProid());
    }
}
