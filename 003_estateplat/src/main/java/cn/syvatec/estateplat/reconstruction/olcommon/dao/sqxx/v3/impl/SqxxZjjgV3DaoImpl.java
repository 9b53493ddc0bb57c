/*
 * Persists GxYySqxxZjjgDO rows for an application: queries by slbh or sqid, a save-or-update keyed
 * by sqid, and deletion through the primary key using the sqid value. Its batch save hands lists
 * larger than Constants.SQXX_MAX_SIZE to the injected TaskExecutor and writes smaller ones before
 * returning.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxZjjgV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxZjjgDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

@Repository
public class SqxxZjjgV3DaoImpl implements SqxxZjjgV3Dao {

    @Autowired
    private EntityMapper entityMapper;
    /**
     * Only used when a batch is over the size limit.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    @Override
    public List<GxYySqxxZjjgDO> querySqxxZjjgListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxZjjgDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxZjjgDO> querySqxxZjjgListBySqid(String sqid) {
        Example example = new Example(GxYySqxxZjjgDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateSqxxZjjg(GxYySqxxZjjgDO gxYySqxxZjjgDO) {
        entityMapper.saveOrUpdate(gxYySqxxZjjgDO, gxYySqxxZjjgDO.getSqid());
    }

    /**
     * A null or empty list writes nothing. Above the limit the save runs later on the executor, so
     * the caller gets no exception from it and cannot assume the rows exist when this returns. A
     * list of exactly SQXX_MAX_SIZE items is saved inline.
     */
    public void batchSaveSqxxzjjg(List<GxYySqxxZjjgDO> gxYySqxxZjjgDOList) {
        if (CollectionUtils.isNotEmpty(gxYySqxxZjjgDOList)) {
            if (gxYySqxxZjjgDOList.size() > Constants.SQXX_MAX_SIZE) {
                // The background task keeps a reference to the caller's list, so the list must
                // stay unchanged until the task has run.
                taskExecutor.execute(() -> entityMapper.batchSaveSelective(gxYySqxxZjjgDOList));
            } else {
                entityMapper.batchSaveSelective(gxYySqxxZjjgDOList);
            }
        }
    }

    @Override
    public void deleteSqxxZjjgBySqid(String sqid) {
        // Deletes through the primary key, with sqid as the key value, so at most one row goes.
        entityMapper.deleteByPrimaryKey(GxYySqxxZjjgDO.class, sqid);
    }
}
