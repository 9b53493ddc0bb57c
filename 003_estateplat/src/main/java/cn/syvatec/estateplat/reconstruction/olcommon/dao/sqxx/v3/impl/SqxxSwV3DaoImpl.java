/*
 * Stores and removes GxYySqxxSwDO rows for an application. Rows can be found by slbh or by sqid,
 * added in one batch insert, and deleted by a single sqid or by a list of sqids. Deletion by sqid
 * removes every row sharing that sqid, so a delete by sqid followed by batchSaveSwList replaces a
 * whole set.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxSwV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxSwDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @description 税务信息
 */
@Repository
public class SqxxSwV3DaoImpl implements SqxxSwV3Dao {

    /**
     * Shared mapper that turns each Example into a select or delete on the table mapped from
     * GxYySqxxSwDO.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYySqxxSwDO> querySwListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxSwDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxSwDO> querySwListBySqid(String sqid) {
        Example example = new Example(GxYySqxxSwDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void batchSaveSwList(List<GxYySqxxSwDO> gxYySqxxSwDOList) {
        // The whole list goes to one MySQL batch insert with no empty or size check here, unlike
        // the threshold-based batch saves in the other application DAOs.
        entityMapper.insertBatchSelectiveForMysql(gxYySqxxSwDOList);
    }

    @Override
    public void deleteSwxx(String sqid) {
        Example example = new Example(GxYySqxxSwDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        entityMapper.deleteByExample(example);
    }

    /**
     * Matches sqid against every value in the list with an IN condition, so one call clears the
     * rows of several applications.
     */
    public void deleteSwxxBySqidList(List sqidList) {
        Example example = new Example(GxYySqxxSwDO.class);
        example.createCriteria().andIn("sqid", sqidList);
        entityMapper.deleteByExample(example);
    }
}
