/*
 * Manages GxYySqxxGhxxGdxxDO rows that belong to a ghxxid, through the shared EntityMapper. Rows
 * are read and deleted by ghxxid, either a single value or a list. They are written either one at
 * a time with saveOrUpdate keyed by the row's id, or in bulk with a selective batch insert.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxGhxxGdxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGhxxGdxxDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Title: 规划信息楼盘表
 */
@Repository
public class SqxxGhxxGdxxV3DaoImpl implements SqxxGhxxGdxxV3Dao {

    /**
     * Injected by Spring; every method delegates to this one mapper.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxGhxxGdxxDO> queryGdxxListByGhxxid(String ghxxid) {
        Example example = new Example(GxYySqxxGhxxGdxxDO.class);
        // Returns all rows whose ghxxid equals the argument; this is the only lookup this DAO
        // offers.
        example.createCriteria().andEqualTo("ghxxid",ghxxid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateGdxx(GxYySqxxGhxxGdxxDO gxYySqxxGhxxGdxxDO) {
        // The entity's own getId() value is passed as the key argument, unlike the Gzwxx, Htxx and
        // Kz DAOs, which pass getSqid().
        entityMapper.saveOrUpdate(gxYySqxxGhxxGdxxDO, gxYySqxxGhxxGdxxDO.getId());
    }

    public void batchSaveGdxx(List<GxYySqxxGhxxGdxxDO> gxYySqxxGhxxGdxxDOList) {
        // Inserts the whole list in one selective batch call, with no null, empty or size check.
        entityMapper.insertBatchSelectiveForMysql(gxYySqxxGhxxGdxxDOList);
    }

    @Override
    public void deleteGdxx(String ghxxid) {
        Example example = new Example(GxYySqxxGhxxGdxxDO.class);
        example.createCriteria().andEqualTo("ghxxid",ghxxid);
        entityMapper.deleteByExample(example);
    }

    public void deleteGdxxByGhxxidList(List ghxxidList) {
        Example example = new Example(GxYySqxxGhxxGdxxDO.class);
        // The IN criterion on ghxxid deletes the rows for several ghxxid values in one statement.
        example.createCriteria().andIn("ghxxid",ghxxidList);
        entityMapper.deleteByExample(example);
    }

}
