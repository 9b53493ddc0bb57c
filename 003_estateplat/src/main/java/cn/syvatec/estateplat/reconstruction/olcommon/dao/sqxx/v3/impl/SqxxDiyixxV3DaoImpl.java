/*
 * Stores GxYySqxxDiyixxDO rows through EntityMapper and hands large batch saves to a TaskExecutor.
 * Lookups build an Example on slbh or sqid. The single save passes sqid as the key, and the delete
 * removes by primary key with sqid. batchSaveDiyixxx drops null or empty input, then compares the
 * list size with Constants.SQXX_MAX_SIZE to pick between an inline save and a background one.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxDiyixxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDiyixxDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

@Repository
public class SqxxDiyixxV3DaoImpl implements SqxxDiyixxV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Executes the background batch saves of batchSaveDiyixxx when a list exceeds SQXX_MAX_SIZE.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    @Override
    public List<GxYySqxxDiyixxDO> queryDiyixxListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxDiyixxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxDiyixxDO> queryDiyixxListBySqid(String sqid) {
        Example example = new Example(GxYySqxxDiyixxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateDiyixx(GxYySqxxDiyixxDO gxYySqxxDiyixxDO) {
        entityMapper.saveOrUpdate(gxYySqxxDiyixxDO, gxYySqxxDiyixxDO.getSqid());
    }

    public void batchSaveDiyixxx(List<GxYySqxxDiyixxDO> gxYySqxxDiyixxDOList) {
        // A null or empty list returns without any database call.
        if (CollectionUtils.isNotEmpty(gxYySqxxDiyixxDOList)) {
            // large lists are saved in the background
            if (gxYySqxxDiyixxDOList.size() > Constants.SQXX_MAX_SIZE){
                // Only lists strictly longer than SQXX_MAX_SIZE take this path; the rows may not
                // be stored yet when the method returns, and the caller's list is shared with the
                // task.
                taskExecutor.execute( ()-> entityMapper.batchSaveSelective(gxYySqxxDiyixxDOList));
            }else {
                // At or below the threshold the batch is written synchronously, so a query right
                // after sees the rows.
                entityMapper.batchSaveSelective(gxYySqxxDiyixxDOList);
            }
        }
    }

    @Override
    public void deleteDiyixx(String sqid) {
        entityMapper.deleteByPrimaryKey(GxYySqxxDiyixxDO.class, sqid);
    }
}
