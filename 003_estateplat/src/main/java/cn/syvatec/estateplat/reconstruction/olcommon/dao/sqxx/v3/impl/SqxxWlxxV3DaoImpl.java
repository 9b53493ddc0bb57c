/*
 * Manages GxYySqxxWlxxDO rows, each identified by its own wlid and grouped under an application's
 * sqid. Single saves and single deletes use wlid, while queries and bulk deletes work on slbh,
 * sqid or a list of sqids. batchSaveWlxx inserts a list in one call without any size split or
 * background execution.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxWlxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxWlxxDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SqxxWlxxV3DaoImpl implements SqxxWlxxV3Dao {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxWlxxDO> queryWlxxListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxWlxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxWlxxDO> queryWlxxListBySqid(String sqid) {
        Example example = new Example(GxYySqxxWlxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateWlxx(GxYySqxxWlxxDO gxYySqxxWlxxDO) {
        // Keyed by wlid, not sqid as in the other application DAOs, so several rows under one sqid
        // can each be updated on their own.
        entityMapper.saveOrUpdate(gxYySqxxWlxxDO, gxYySqxxWlxxDO.getWlid());
    }

    @Override
    public void batchSaveWlxx(List<GxYySqxxWlxxDO> gxYySqxxWlxxDOList) {
        // The list is sent unchanged to the MySQL batch insert; no empty check is done here.
        entityMapper.insertBatchSelectiveForMysql(gxYySqxxWlxxDOList);
    }

    @Override
    public void deleteWlxx(String wlid) {
        // Removes one row by its wlid primary key.
        entityMapper.deleteByPrimaryKey(GxYySqxxWlxxDO.class, wlid);
    }

    @Override
    public void deleteWlxxBySqid(String sqid) {
        // Clears every row of one application.
        Example example = new Example(GxYySqxxWlxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        entityMapper.deleteByExample(example);
    }

    @Override
    public void deleteWlxxBySqids(List sqidList) {
        // An IN condition over the sqids removes the rows of all listed applications in one
        // statement.
        Example example = new Example(GxYySqxxWlxxDO.class);
        example.createCriteria().andIn("sqid", sqidList);
        entityMapper.deleteByExample(example);
    }
}
