/*
 * Finds links between old rights and old properties in gd_bdc_ql_rel. It can return the links of
 * one right, or widen to every right sharing a property with it.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.server.core.service.GdBdcQlRelService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 过渡权利与不动产关系 (gd_bdc_ql_rel), read through EntityMapper (015_form's copy is a bean of its own servlet's
 * context).
 */
@Service
public class GdBdcQlRelServiceImpl implements GdBdcQlRelService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GdBdcQlRel> queryGdBdcQlListByQlid(String qlid) {
        // A blank qlid returns an empty list without querying.
        if (StringUtils.isBlank(qlid)) {
            return new ArrayList<>();
        }
        Example example = new Example(GdBdcQlRel.class);
        example.createCriteria().andEqualTo("qlid", qlid);
        return entityMapper.selectByExample(GdBdcQlRel.class, example);
    }

    @Override
    public List<GdBdcQlRel> queryAllGdBdcQlListByQlid(String qlid) {
        List<GdBdcQlRel> gdBdcQlRelList = new ArrayList<GdBdcQlRel>();
        List<String> bdcids = new ArrayList<String>();
        // Each distinct non-blank bdcid linked to the right is queried once and returns all links
        // on that property, the right's own included. For example, Q linked to F1 and F2, with Q2
        // also on F1, gives Q-F1 and Q2-F1, then Q-F2. Links with a blank bdcid add nothing.
        for (GdBdcQlRel rel : queryGdBdcQlListByQlid(qlid)) {
            if (StringUtils.isNotBlank(rel.getBdcid()) && !bdcids.contains(rel.getBdcid())) {
                bdcids.add(rel.getBdcid());
                Example example = new Example(GdBdcQlRel.class);
                example.createCriteria().andEqualTo("bdcid", rel.getBdcid());
                gdBdcQlRelList.addAll(entityMapper.<GdBdcQlRel>selectByExample(GdBdcQlRel.class, example));
            }
        }
        return gdBdcQlRelList;
    }
}
