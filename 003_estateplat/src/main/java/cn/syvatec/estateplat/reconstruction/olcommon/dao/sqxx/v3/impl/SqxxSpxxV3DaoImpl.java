/*
 * Reads, writes and deletes GxYySqxxSpxxDO rows through the shared EntityMapper. Lookup and
 * deletion both filter on the slbh column and may touch several rows, while saveOrUpdate is keyed
 * by the record's sqid. So one slbh can hold rows that are saved one at a time but removed
 * together.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxSpxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxSpxxDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @description：审批信息
 */
@Repository
public class SqxxSpxxV3DaoImpl implements SqxxSpxxV3Dao {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxSpxxDO> queryGxYySqxxSpxxBySlbh(String slbh) {
        // Builds a single equality condition on slbh; every row with that value is returned.
        Example example = new Example(GxYySqxxSpxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateGxYySqxxSpxx(GxYySqxxSpxxDO gxYySqxxSpxxDO) {
        // The record's own sqid is passed as the key for the save-or-update, not its slbh.
        entityMapper.saveOrUpdate(gxYySqxxSpxxDO, gxYySqxxSpxxDO.getSqid());
    }

    @Override
    public void deleteGxYySqxxSpxx(String slbh) {
        // Removes every row for the slbh, not just one.
        Example example = new Example(GxYySqxxSpxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        entityMapper.deleteByExample(example);
    }
}
