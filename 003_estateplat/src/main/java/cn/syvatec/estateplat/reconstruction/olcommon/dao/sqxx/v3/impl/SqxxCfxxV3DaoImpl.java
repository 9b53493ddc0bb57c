/*
 * Stores GxYySqxxCfxxDO rows through EntityMapper, with a TaskExecutor for large batches. Queries
 * filter by slbh or sqid through Example criteria. saveOrUpdateCfxx passes sqid as the key, and
 * deleteCfxx removes by primary key with sqid. batchSaveCfxx ignores null or empty lists and
 * writes the rest inline or in the background, depending on their size against
 * Constants.SQXX_MAX_SIZE.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxCfxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxCfxxDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

@Repository
public class SqxxCfxxV3DaoImpl implements SqxxCfxxV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Used only by batchSaveCfxx, to move saves of long lists off the caller's thread.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    @Override
    public List<GxYySqxxCfxxDO> queryCfxxListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxCfxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxCfxxDO> queryCfxxListBySqid(String sqid) {
        Example example = new Example(GxYySqxxCfxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateCfxx(GxYySqxxCfxxDO gxYySqxxCfxxDO) {
        entityMapper.saveOrUpdate(gxYySqxxCfxxDO, gxYySqxxCfxxDO.getSqid());
    }

    public void batchSaveCfxx(List<GxYySqxxCfxxDO> gxYySqxxCfxxDOList) {
        // commons-collections treats null like an empty list here, so neither reaches the mapper.
        if (CollectionUtils.isNotEmpty(gxYySqxxCfxxDOList)) {
            // large lists are saved in the background
            if (gxYySqxxCfxxDOList.size() > Constants.SQXX_MAX_SIZE){
                // The method returns as soon as the task is queued; the list captured by the
                // lambda is written later, so callers should not modify it afterwards.
                taskExecutor.execute( ()-> entityMapper.batchSaveSelective(gxYySqxxCfxxDOList));
            }else {
                // Lists of at most SQXX_MAX_SIZE rows are written before the method returns.
                entityMapper.batchSaveSelective(gxYySqxxCfxxDOList);
            }
        }
    }

    @Override
    public void deleteCfxx(String sqid) {
        entityMapper.deleteByPrimaryKey(GxYySqxxCfxxDO.class, sqid);
    }
}
