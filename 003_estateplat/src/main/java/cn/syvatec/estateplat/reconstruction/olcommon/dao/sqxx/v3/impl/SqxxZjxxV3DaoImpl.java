/*
 * Reads and writes GxYySqxxZjxxDO rows for an application through the EntityMapper. Queries filter
 * by slbh or sqid, and saveOrUpdate is keyed by sqid. Deletion removes every row with a given sqid
 * through an Example rather than by primary key. Batch saves run inline up to
 * Constants.SQXX_MAX_SIZE items and are handed to the injected TaskExecutor above that.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxZjxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxZjxxDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

/**
 * @description：证件信息
 */
@Repository
public class SqxxZjxxV3DaoImpl implements SqxxZjxxV3Dao {

    @Autowired
    private EntityMapper entityMapper;
    /**
     * Receives oversized batch saves so they run off the calling thread.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    @Override
    public List<GxYySqxxZjxxDO> querySqxxZjxxListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxZjxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxZjxxDO> querySqxxZjxxListBySqid(String sqid) {
        Example example = new Example(GxYySqxxZjxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateSqxxZjxx(GxYySqxxZjxxDO gxYySqxxZjxxDO) {
        entityMapper.saveOrUpdate(gxYySqxxZjxxDO, gxYySqxxZjxxDO.getSqid());
    }

    /**
     * Null or empty input is skipped. With more than SQXX_MAX_SIZE items the save is only queued,
     * so the method returns before the rows exist and any failure stays on the executor thread.
     * Smaller lists are saved before the method returns.
     */
    public void batchSaveSqxxZjxx(List<GxYySqxxZjxxDO> gxYySqxxZjxxDOList) {
        if (CollectionUtils.isNotEmpty(gxYySqxxZjxxDOList)) {
            if (gxYySqxxZjxxDOList.size() > Constants.SQXX_MAX_SIZE) {
                // The queued lambda captures the caller's list, which must not be modified until
                // the save has run.
                taskExecutor.execute(() -> entityMapper.batchSaveSelective(gxYySqxxZjxxDOList));
            } else {
                entityMapper.batchSaveSelective(gxYySqxxZjxxDOList);
            }
        }
    }

    @Override
    public void deleteSqxxZjxxBySqid(String sqid) {
        // Filters on sqid with an Example, so every row for the application is deleted, not just
        // one keyed by the primary key.
        Example example = new Example(GxYySqxxZjxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        entityMapper.deleteByExample(example);
    }
}
