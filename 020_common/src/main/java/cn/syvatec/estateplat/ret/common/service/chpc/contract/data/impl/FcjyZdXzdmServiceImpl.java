/*
 * Reads the administrative code dictionary through EntityMapper: either the rows under one unit
 * code ordered by dm, or a single row by its primary key.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyZdXzdm;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyZdXzdmService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 行政代码字典 (fcjy_zd_xzdm): the districts (dm, mc) of a unit (dwdm); the unit's own row has dm = dwdm.
 */
@Service
public class FcjyZdXzdmServiceImpl implements FcjyZdXzdmService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<FcjyZdXzdm> getFcjyZdXzdm(String xzdm) {
        // A blank code gives an empty list without a query, so callers can iterate the result
        // without a null check.
        if (StringUtils.isBlank(xzdm)) {
            return new ArrayList<FcjyZdXzdm>();
        }
        Example example = new Example(FcjyZdXzdm.class);
        example.createCriteria().andEqualTo("dwdm", xzdm);
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(example);
    }

    @Override
    public FcjyZdXzdm getFcjyZdXzdmByDwdm(String xzdm) {
        // The argument is used as the primary key; blank input returns null without a query.
        return StringUtils.isBlank(xzdm) ? null : entityMapper.selectByPrimaryKey(FcjyZdXzdm.class, xzdm);
    }
}
