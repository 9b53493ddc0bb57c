/*
 * Data access for GxYySqxxDO rows. It combines EntityMapper queries by slbh or sqid, a
 * save-or-update keyed by sqid and a primary-key delete. Its batch save moves to the injected
 * TaskExecutor when the list is larger than Constants.SQXX_MAX_SIZE. The class is registered with
 * @Service rather than @Repository.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

/**
 * @description：申请信息
 */
@Service
public class SqxxV3DaoImpl implements SqxxV3Dao {
    /**
     * Executes every select, save and delete for this table.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Package-private, unlike the mapper; only batchSaveSqxx uses it.
     */
    @Autowired
    TaskExecutor taskExecutor;

    @Override
    public List<GxYySqxxDO> querySqxxListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxDO> querySqxxListBySqid(String sqid) {
        Example example = new Example(GxYySqxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateSqxx(GxYySqxxDO gxYySqxxDO) {
        entityMapper.saveOrUpdate(gxYySqxxDO, gxYySqxxDO.getSqid());
    }

    /**
     * Null or empty input does nothing. Above SQXX_MAX_SIZE the save is queued and the call
     * returns at once, so a read straight afterwards may not see the rows yet. At or below the
     * limit the rows are written before returning.
     */
    public void batchSaveSqxx(List<GxYySqxxDO> gxYySqxxDOList) {
        if(CollectionUtils.isNotEmpty(gxYySqxxDOList)){
            if(gxYySqxxDOList.size()> Constants.SQXX_MAX_SIZE){
                taskExecutor.execute(()->entityMapper.batchSaveSelective(gxYySqxxDOList));
            }else{
                entityMapper.batchSaveSelective(gxYySqxxDOList);
            }
        }
    }

    @Override
    public void deleteSqxx(String sqid) {
        // Deletes by primary key with the sqid as the key value, so at most one row is removed.
        entityMapper.deleteByPrimaryKey(GxYySqxxDO.class,sqid);
    }
}
