/*
 * Reads, writes and deletes GxYySqxxGhxxDO rows through the shared EntityMapper, using
 * single-criterion Examples. Rows can be looked up by slbh or by sqid. They are written one at a
 * time with saveOrUpdate keyed by getId(), or in bulk with a selective batch insert. They are
 * deleted by slbh, by one sqid, or by a list of sqid values.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxGhxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGhxxDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Title: 规划信息
 */
@Repository
public class SqxxGhxxV3DaoImpl implements SqxxGhxxV3Dao {
    /**
     * Injected by Spring; every read, write and delete in this DAO runs through this mapper.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxGhxxDO> queryGhxxListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxGhxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxGhxxDO> queryGhxxListBySqid(String sqid) {
        Example example = new Example(GxYySqxxGhxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateGhxx(GxYySqxxGhxxDO gxYySqxxGhxxDO) {
        // The row's getId() value is passed as the key argument to saveOrUpdate, not its sqid or
        // slbh.
        entityMapper.saveOrUpdate(gxYySqxxGhxxDO, gxYySqxxGhxxDO.getId());
    }

    @Override
    public void batchSaveGhxx(List<GxYySqxxGhxxDO> ghxxList) {
        // The whole list goes to one selective batch insert; the list is not checked for null,
        // emptiness or size.
        entityMapper.insertBatchSelectiveForMysql(ghxxList);
    }

    @Override
    public void deletGhxxBySlbh(String slbh) {
        Example example = new Example(GxYySqxxGhxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        // Removes every row carrying the slbh, across all sqid values that share it.
        entityMapper.deleteByExample(example);
    }

    @Override
    public void deletGxxBySqid(String sqid) {
        Example example = new Example(GxYySqxxGhxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        // Same delete as deletGhxxBySlbh, but keyed on sqid, so only one application's rows are
        // removed.
        entityMapper.deleteByExample(example);
    }

    public void deletGxxBySqidList(List sqidList) {
        Example example = new Example(GxYySqxxGhxxDO.class);
        // The IN criterion on sqid deletes the rows of every listed sqid in one statement.
        example.createCriteria().andIn("sqid", sqidList);
        entityMapper.deleteByExample(example);
    }
}
