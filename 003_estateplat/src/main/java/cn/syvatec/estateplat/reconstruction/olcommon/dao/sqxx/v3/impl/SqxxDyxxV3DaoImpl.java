/*
 * Handles GxYySqxxDyxxDO rows, each identified by dyid. saveOrUpdateDyxx passes dyid as the key,
 * and deleteDyxx removes by primary key with dyid. Reads filter by slbh or sqid through Example
 * criteria. deleteDyxxBySqid and deleteDyxxBySqids remove all rows sharing one sqid, or any of
 * several sqids, so the sqid-based methods work on groups of rows while dyid picks a single one.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxDyxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDyxxDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SqxxDyxxV3DaoImpl implements SqxxDyxxV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxDyxxDO> queryDyxxListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxDyxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxDyxxDO> queryDyxxListBySqid(String sqid) {
        Example example = new Example(GxYySqxxDyxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateDyxx(GxYySqxxDyxxDO gxYySqxxDyxxDO) {
        entityMapper.saveOrUpdate(gxYySqxxDyxxDO, gxYySqxxDyxxDO.getDyid());
    }

    public void batchSaveDyxx(List<GxYySqxxDyxxDO> gxYySqxxDyxxDOList) {
        // The whole list is written in a single insert call on the caller's thread, with no size
        // threshold or empty check before it.
        entityMapper.insertBatchSelectiveForMysql(gxYySqxxDyxxDOList);
    }

    @Override
    public void deleteDyxx(String dyid) {
        // dyid selects one row, while the sqid deletes below remove every row that shares an sqid.
        entityMapper.deleteByPrimaryKey(GxYySqxxDyxxDO.class, dyid);
    }

    @Override
    public void deleteDyxxBySqid(String sqid) {
        Example example = new Example(GxYySqxxDyxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        entityMapper.deleteByExample(example);
    }

    @Override
    public void deleteDyxxBySqids(List sqids) {
        Example example = new Example(GxYySqxxDyxxDO.class);
        // An IN condition on sqid clears the rows of every listed sqid in one statement.
        example.createCriteria().andIn("sqid", sqids);
        entityMapper.deleteByExample(example);
    }
}
