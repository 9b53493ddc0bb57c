/*
 * Persists GxYySqxxTdxxDO rows, using the EntityMapper for queries and writes and a Spring
 * TaskExecutor for large batch saves. Queries filter by slbh or sqid, and single saves and
 * deletions are keyed by sqid. batchSaveTdxx writes synchronously up to Constants.SQXX_MAX_SIZE
 * items and switches to an asynchronous write once the list exceeds that size.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxTdxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxTdxxDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

/**
 * @description 土地信息
 */
@Repository
public class SqxxTdxxV3DaoImpl implements SqxxTdxxV3Dao {

    @Autowired
    private EntityMapper entityMapper;
    /**
     * Runs oversized batch saves off the calling thread.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    @Override
    public List<GxYySqxxTdxxDO> queryTdxxListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxTdxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxTdxxDO> queryTdxxListBySqid(String sqid) {
        Example example = new Example(GxYySqxxTdxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateTdxx(GxYySqxxTdxxDO gxYySqxxTdxxDO) {
        entityMapper.saveOrUpdate(gxYySqxxTdxxDO, gxYySqxxTdxxDO.getSqid());
    }

    /**
     * A null or empty list is skipped. A list longer than SQXX_MAX_SIZE is handed to the executor,
     * so this method returns before any row is written and errors from the write are raised on the
     * executor thread rather than to the caller. A list of exactly SQXX_MAX_SIZE items is still
     * written synchronously.
     */
    public void batchSaveTdxx(List<GxYySqxxTdxxDO> gxYySqxxTdxxDOList) {
        if (CollectionUtils.isNotEmpty(gxYySqxxTdxxDOList)) {
            if (gxYySqxxTdxxDOList.size() > Constants.SQXX_MAX_SIZE) {
                // The lambda captures the caller's list, so the caller must not change it until
                // the background save has run.
                taskExecutor.execute(() -> entityMapper.batchSaveSelective(gxYySqxxTdxxDOList));
            } else {
                entityMapper.batchSaveSelective(gxYySqxxTdxxDOList);
            }
        }
    }

    @Override
    public void deleteTdxx(String sqid) {
        // Removes the row whose primary key equals the given sqid, so at most one row goes.
        entityMapper.deleteByPrimaryKey(GxYySqxxTdxxDO.class, sqid);
    }
}
