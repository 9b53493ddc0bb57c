/*
 * Lists the BdcFwfzxx rows of one qlid sorted by zh, and returns an empty list without querying
 * when the id is blank.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcFwfzxxService;
import cn.syvatec.estateplat.model.server.core.BdcFwfzxx;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcFwfzxxServiceImpl implements BdcFwfzxxService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcFwfzxx> getBdcFwfzxxListByQlid(String qlid) {
        if (StringUtils.isBlank(qlid)) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcFwfzxx.class);
        example.createCriteria().andEqualTo("qlid", qlid);
        // Sorting on zh gives callers the rows in that column's order; rows with equal zh stay in
        // database order.
        example.setOrderByClause("zh");
        return entityMapper.selectByExample(BdcFwfzxx.class, example);
    }
}
