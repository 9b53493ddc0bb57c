/*
 * Reads, inserts and deletes GxYySqxxHqDO rows keyed by slbh through the shared EntityMapper. Rows
 * can be filtered by slbh alone or by slbh plus a status value. They are inserted singly or in one
 * selective batch, and deleted by one slbh or a list of them.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxHqV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxHqDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Title:获取表
 */
@Repository
public class SqxxHqV3DaoImpl implements SqxxHqV3Dao {

    /**
     * Injected by Spring; all methods delegate to this mapper.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxHqDO> querySqxxHqListBySlbhAndRzzt(String slbh, String rzzt) {
        Example example = new Example(GxYySqxxHqDO.class);
        // Both conditions sit in one criteria and are therefore ANDed. The rzzt argument is
        // compared against the entity property named sfrz.
        example.createCriteria().andEqualTo("slbh", slbh).andEqualTo("sfrz", rzzt);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxHqDO> querySqxxHqListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxHqDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveSqxxHq(GxYySqxxHqDO gxYySqxxHqDO) {
        // Uses the mapper's plain insert rather than the selective batch insert or saveOrUpdate
        // used elsewhere, so each call adds one row.
        entityMapper.insert(gxYySqxxHqDO);
    }

    public void batchSaveSqxxHq(List<GxYySqxxHqDO> gxYySqxxHqDOList) {
        // The whole list goes to one selective batch insert, with no empty or size check.
        entityMapper.insertBatchSelectiveForMysql(gxYySqxxHqDOList);
    }

    @Override
    public void deleteSqxxHq(String slbh) {
        Example example = new Example(GxYySqxxHqDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        entityMapper.deleteByExample(example);
    }

    public void deleteSqxxHqBySlbhList(List slbhList) {
        Example example = new Example(GxYySqxxHqDO.class);
        // The IN criterion on slbh deletes the rows of every listed slbh value in one statement.
        example.createCriteria().andIn("slbh", slbhList);
        entityMapper.deleteByExample(example);
    }
}
