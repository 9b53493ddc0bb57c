/*
 * Data access for GxYySqxxYiyixxDO rows: lookups by slbh or sqid, and save-or-update and delete
 * keyed by sqid. Its batch save runs on the injected TaskExecutor when the list exceeds
 * Constants.SQXX_MAX_SIZE and on the calling thread otherwise.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxYiyixxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxYiyixxDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

/**
 * @description 异议信息
 */
@Repository
public class SqxxYiyixxV3DaoImpl implements SqxxYiyixxV3Dao {
    @Autowired
    private EntityMapper entityMapper;
    /**
     * Only used for batches above the size limit.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    @Override
    public List<GxYySqxxYiyixxDO> queryYiyixxBySlbh(String slbh) {
        Example example = new Example(GxYySqxxYiyixxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxYiyixxDO> queryYiyixxBySqid(String sqid) {
        Example example = new Example(GxYySqxxYiyixxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateYiyixx(GxYySqxxYiyixxDO gxYySqxxYiyixxDO) {
        entityMapper.saveOrUpdate(gxYySqxxYiyixxDO, gxYySqxxYiyixxDO.getSqid());
    }

    /**
     * A null or empty list is ignored. With SQXX_MAX_SIZE + 1 items the insert is queued and this
     * method returns at once, so no exception from the write reaches the caller and the rows may
     * not be visible yet. With SQXX_MAX_SIZE items or fewer the insert completes first.
     */
    public void batchSaveYiyixx(List<GxYySqxxYiyixxDO> gxYySqxxYiyixxDOList) {
        if(CollectionUtils.isNotEmpty(gxYySqxxYiyixxDOList)){
            if(gxYySqxxYiyixxDOList.size()> Constants.SQXX_MAX_SIZE){
                // The queued task holds the caller's list, which must stay unchanged until it
                // runs.
                taskExecutor.execute(()->entityMapper.batchSaveSelective(gxYySqxxYiyixxDOList));
            }else {
                entityMapper.batchSaveSelective(gxYySqxxYiyixxDOList);
            }
        }
    }

    @Override
    public void deleteYiyixx(String sqid) {
        // Treats sqid as the primary key, so only the row with that key is removed.
        entityMapper.deleteByPrimaryKey(GxYySqxxYiyixxDO.class, sqid);
    }
}
