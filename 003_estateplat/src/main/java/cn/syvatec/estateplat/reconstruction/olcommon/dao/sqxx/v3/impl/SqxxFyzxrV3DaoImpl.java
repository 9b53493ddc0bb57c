/*
 * Reads, bulk-inserts and deletes GxYySqxxFyzxrDO rows through the shared EntityMapper, using
 * single-criterion Examples. Lookups work by slbh or by qlrid. Deletes are keyed only by slbh, one
 * value or a list, so removing by qlrid is not offered here.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxFyzxrV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFyzxrDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Title:非义务执行人
 */
@Repository
public class SqxxFyzxrV3DaoImpl implements SqxxFyzxrV3Dao {
    /**
     * Injected by Spring; all queries, inserts and deletes go through this single mapper.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxFyzxrDO> queryFyzxrListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxFyzxrDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxFyzxrDO> queryFyzxrListByQlrid(String qlrid) {
        Example example = new Example(GxYySqxxFyzxrDO.class);
        // Filters on the qlrid property rather than slbh, so it returns only the rows linked to
        // one qlrid, whichever slbh they belong to.
        example.createCriteria().andEqualTo("qlrid", qlrid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void batchSaveFyZxrxx(List<GxYySqxxFyzxrDO> fyzxrList) {
        entityMapper.insertBatchSelectiveForMysql(fyzxrList);
    }

    @Override
    public void deleteFyZxrxx(String slbh) {
        Example example = new Example(GxYySqxxFyzxrDO.class);
        // Deletes every row carrying this slbh, including those that queryFyzxrListByQlrid would
        // reach through different qlrid values.
        example.createCriteria().andEqualTo("slbh", slbh);
        entityMapper.deleteByExample(example);
    }

    public void deleteFyZxrxxBySlbhList(List slbhList) {
        Example example = new Example(GxYySqxxFyzxrDO.class);
        // The IN criterion on slbh removes the rows of all listed slbh values in one delete
        // statement.
        example.createCriteria().andIn("slbh", slbhList);
        entityMapper.deleteByExample(example);
    }
}
