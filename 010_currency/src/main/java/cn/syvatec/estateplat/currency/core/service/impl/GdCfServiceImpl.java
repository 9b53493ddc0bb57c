/*
 * Builds one EntityMapper query for GdCf rows from equality keys in a map. For a bdcid, it first
 * collects the related qlids through GdBdcQlRelService and limits cfid to them. Only the keys
 * present in the map add conditions.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

/**
 * The old seizures of a project, seizure number, release state or house or land (the seizures related to it in
 * gd_bdc_ql_rel); a key given empty keeps its condition.
 */
@Service
public class GdCfServiceImpl implements GdCfService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;

    @Override
    public List<GdCf> queryGdCfList(Map map) {
        Example example = new Example(GdCf.class);
        Example.Criteria criteria = example.createCriteria();
        for (String key : new String[]{"proid", "cfwh", "isjf"}) {
            if (map != null && map.containsKey(key)) {
                criteria.andEqualTo(key, map.get(key));
            }
        }
        // For bdcid, each relation's qlid is taken as a cfid. For example, bdcid B1 with relations
        // to Q1 and Q2 adds cfid IN (Q1, Q2) alongside the other conditions.
        if (map != null && map.containsKey("bdcid")) {
            Map relMap = new HashMap();
            relMap.put("bdcid", map.get("bdcid"));
            List<String> cfids = new ArrayList<>();
            for (GdBdcQlRel rel : gdBdcQlRelService.queryGdBdcQlRelList(relMap)) {
                cfids.add(rel.getQlid());
            }
            // With no related qlid, no row can match, so an empty list is returned before an IN
            // condition with no values is built.
            if (cfids.isEmpty()) {
                return new ArrayList<>();
            }
            criteria.andIn("cfid", cfids);
        }
        return entityMapper.selectByExample(GdCf.class, example);
    }

    @Autowired
    private Repo repository;

    @Override
    public List<GdCf> queryGdCfListByBdcdyid(String bdcdyid) {
        // A blank bdcdyid returns an empty list without running the statement.
        return StringUtils.isBlank(bdcdyid) ? new ArrayList<>() : repository.selectList("queryGdCfListByBdcdyid", bdcdyid);
    }
}
