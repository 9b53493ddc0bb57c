/*
 * Reads, writes and deletes structure rows (GxYySqxxGzwxxDO). Lookups use single-criterion
 * Examples on slbh or sqid. Single writes use saveOrUpdate, and deletes use deleteByPrimaryKey,
 * both given the sqid. Bulk writes run on the calling thread up to Constants.SQXX_MAX_SIZE rows
 * and are handed to a Spring TaskExecutor beyond that.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxGzwxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGzwxxDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

/**
 * @Title:构筑物信息
 */
@Repository
public class SqxxGzwxxV3DaoImpl implements SqxxGzwxxV3Dao {

    @Autowired
    private EntityMapper entityMapper;
    /**
     * Used only by batchSaveGzwxx, and only for lists larger than Constants.SQXX_MAX_SIZE.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    @Override
    public List<GxYySqxxGzwxxDO> queryGzwxxListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxGzwxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxGzwxxDO> queryGzwxxListBySqid(String sqid) {
        Example example = new Example(GxYySqxxGzwxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateGzwxx(GxYySqxxGzwxxDO gxYySqxxGzwxxDO) {
        // The sqid, not an id, is passed as the key argument; deleteGzwxx passes the same value to
        // deleteByPrimaryKey.
        entityMapper.saveOrUpdate(gxYySqxxGzwxxDO, gxYySqxxGzwxxDO.getSqid());
    }

    //数量超过上限时异步保存
    public void batchSaveGzwxx(List<GxYySqxxGzwxxDO> gxYySqxxGzwxxDOList) {
        // A null or empty list makes no mapper call at all.
        if (CollectionUtils.isNotEmpty(gxYySqxxGzwxxDOList)) {
            // The comparison is strictly greater-than, so a list of exactly SQXX_MAX_SIZE rows is
            // saved synchronously, and a list one element longer goes to the executor.
            if (gxYySqxxGzwxxDOList.size() > Constants.SQXX_MAX_SIZE) {
                // The lambda captures the caller's list itself, so changing that list after this
                // call can change what gets saved. If the executor runs tasks on another thread,
                // the method returns before the insert, and insert errors do not reach the caller.
                taskExecutor.execute(() -> entityMapper.batchSaveSelective(gxYySqxxGzwxxDOList));
            } else {
                entityMapper.batchSaveSelective(gxYySqxxGzwxxDOList);
            }
        }
    }

    @Override
    public void deleteGzwxx(String sqid) {
        entityMapper.deleteByPrimaryKey(GxYySqxxGzwxxDO.class, sqid);
    }
}
