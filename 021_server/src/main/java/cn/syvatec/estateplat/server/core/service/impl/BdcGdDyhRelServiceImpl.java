/*
 * Looks up the links between registration units and old rights: gd_ql_dyh_rel by unit number, qlid
 * and tdqlid, and BdcGdDyhRel by unit number and gdid. Each non-blank argument adds one equality
 * condition and blank ones are left out; when every argument is blank, the result is an empty
 * list.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.server.core.service.BdcGdDyhRelService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The units' relations to the old rights (gd_ql_dyh_rel), read through EntityMapper.
 */
@Service
public class BdcGdDyhRelServiceImpl implements BdcGdDyhRelService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GdQlDyhRel> getGdQlDyhRel(String bdcdyh, String qlid, String tdqlid) {
        // Without this check, an all-blank call would build criteria with no condition and select
        // the whole table.
        if (StringUtils.isAllBlank(bdcdyh, qlid, tdqlid)) {
            return new ArrayList<GdQlDyhRel>();
        }
        Example example = new Example(GdQlDyhRel.class);
        Example.Criteria criteria = example.createCriteria();
        // The conditions combine with AND. For example, bdcdyh "x", a blank qlid and tdqlid "y"
        // give bdcdyh = x AND tdqlid = y.
        if (StringUtils.isNotBlank(bdcdyh)) {
            criteria.andEqualTo("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(qlid)) {
            criteria.andEqualTo("qlid", qlid);
        }
        if (StringUtils.isNotBlank(tdqlid)) {
            criteria.andEqualTo("tdqlid", tdqlid);
        }
        return entityMapper.selectByExample(GdQlDyhRel.class, example);
    }

    @Override
    public List<BdcGdDyhRel> getGdDyhRel(String bdcdyh, String gdid) {
        // Same all-blank guard as above, so no query runs without at least one of bdcdyh and gdid.
        if (StringUtils.isAllBlank(bdcdyh, gdid)) {
            return new ArrayList<BdcGdDyhRel>();
        }
        Example example = new Example(BdcGdDyhRel.class);
        Example.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotBlank(bdcdyh)) {
            criteria.andEqualTo("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(gdid)) {
            criteria.andEqualTo("gdid", gdid);
        }
        return entityMapper.selectByExample(BdcGdDyhRel.class, example);
    }
}
