/*
 * Reads, bulk-inserts and deletes attached-facility rows (GxYySqxxFsssDO) through the shared
 * EntityMapper. Each lookup or delete builds an Example on the entity class with one criterion.
 * Lookups work by slbh or sqid. Deletes work only by sqid, either a single value or a list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxFsssV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFsssDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Title:附属设施
 */
@Repository
public class SqxxFsssV3DaoImpl implements SqxxFsssV3Dao {
    /**
     * Injected by Spring; this is the only collaborator, and every method delegates to it.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxFsssDO> querySqxxFsssBySlbh(String slbh) {
        Example example = new Example(GxYySqxxFsssDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxFsssDO> querySqxxFsssBySqid(String sqid) {
        Example example = new Example(GxYySqxxFsssDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void batchSaveSqxxFsss(List<GxYySqxxFsssDO> gxYySqxxFsssDOList) {
        // The list is handed over unchecked in one selective batch insert; there is no size split
        // or asynchronous path here, unlike the Gzwxx, Htxx and Kz DAOs.
        entityMapper.insertBatchSelectiveForMysql(gxYySqxxFsssDOList);
    }

    @Override
    public void deleteSqxxFsssBySqid(String sqid) {
        Example example = new Example(GxYySqxxFsssDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        entityMapper.deleteByExample(example);
    }

    public void deleteSqxxFsssBySqidList(List sqidList) {
        Example example = new Example(GxYySqxxFsssDO.class);
        // The IN criterion on sqid removes the rows for every id in the untyped list with a single
        // delete call.
        example.createCriteria().andIn("sqid", sqidList);
        entityMapper.deleteByExample(example);
    }
}
