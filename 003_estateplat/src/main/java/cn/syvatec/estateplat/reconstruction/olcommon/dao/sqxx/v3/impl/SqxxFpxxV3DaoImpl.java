/*
 * Reads, bulk-inserts and deletes invoice rows (GxYySqxxFpxxDO) through the shared EntityMapper.
 * Each lookup or delete builds an Example on the entity class with a single criterion. Rows can be
 * found by slbh or sqid, but they are deleted only by sqid, either one value or a list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxFpxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFpxxDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Title:发票信息
 */
@Repository
public class SqxxFpxxV3DaoImpl implements SqxxFpxxV3Dao {
    /**
     * Injected by Spring; every method delegates to this one mapper, and the DAO keeps no state of
     * its own.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxFpxxDO> querySqxxFpxxListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxFpxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxFpxxDO> querySqxxFpxxListBySqid(String sqid) {
        Example example = new Example(GxYySqxxFpxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void batchSaveSqxxFpxxList(List<GxYySqxxFpxxDO> fpxxList) {
        // The whole list goes to the mapper in one selective batch insert call; this method does
        // not check for a null or empty list.
        entityMapper.insertBatchSelectiveForMysql(fpxxList);
    }

    @Override
    public void deleteFpxxBySqid(String sqid) {
        Example example = new Example(GxYySqxxFpxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        entityMapper.deleteByExample(example);
    }

    public void deleteFpxxBySqidList(List sqidList) {
        Example example = new Example(GxYySqxxFpxxDO.class);
        // The IN criterion matches rows whose sqid equals any element of the untyped list, so one
        // statement clears the rows of several applications.
        example.createCriteria().andIn("sqid", sqidList);
        entityMapper.deleteByExample(example);
    }
}
