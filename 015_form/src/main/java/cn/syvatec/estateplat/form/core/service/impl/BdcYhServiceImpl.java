/*
 * Reads BdcXtYh rows through EntityMapper: one method selects with a new, unfilled BdcXtYh as the
 * probe, and the other filters by yhmc.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcYhService;
import cn.syvatec.estateplat.model.server.core.BdcXtYh;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BdcYhServiceImpl implements BdcYhService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcXtYh> getYhListByPage() {
        BdcXtYh bdcXtYh = new BdcXtYh();
        return entityMapper.select(bdcXtYh);
    }

    @Override
    public List<BdcXtYh> getBankListByYhmc(String yhmc) {
        Example bdcXtYhExample = new Example(BdcXtYh.class);
        // An exact equality match on yhmc; no pattern matching is applied here.
        bdcXtYhExample.createCriteria().andEqualTo("yhmc",yhmc);
        return entityMapper.selectByExample(bdcXtYhExample);
    }
}
