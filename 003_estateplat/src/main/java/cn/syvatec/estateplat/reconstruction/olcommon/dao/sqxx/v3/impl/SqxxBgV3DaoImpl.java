/*
 * Stores GxYySqxxBgDO rows through EntityMapper and, for large batch saves, through a Spring
 * TaskExecutor. Reads filter by slbh or by sqid with an Example. Single saves pass sqid as the
 * key, and deletes remove by primary key using sqid. batchSaveSqxxBgxx skips null or empty lists,
 * saves lists of up to Constants.SQXX_MAX_SIZE rows on the caller's thread and hands larger ones
 * to the executor.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxBgV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxBgDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

@Repository
public class SqxxBgV3DaoImpl implements SqxxBgV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Runs large batch saves off the caller's thread; the pool behind it comes from the Spring
     * configuration.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    @Override
    public List<GxYySqxxBgDO> querySqxxBgxxBySlbh(String slbh) {
        Example example = new Example( GxYySqxxBgDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxBgDO> querySqxxBgxxBySqid(String sqid) {
        Example example = new Example( GxYySqxxBgDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateSqxxBgxx(GxYySqxxBgDO gxYySqxxBgDO) {
        entityMapper.saveOrUpdate(gxYySqxxBgDO,gxYySqxxBgDO.getSqid());
    }

    public void batchSaveSqxxBgxx(List<GxYySqxxBgDO> gxYySqxxBgDOList) {
        // Null and empty lists end here without touching the mapper.
        if (CollectionUtils.isNotEmpty(gxYySqxxBgDOList)) {
            // large lists are saved in the background
            if (gxYySqxxBgDOList.size() > Constants.SQXX_MAX_SIZE){
                // The size test is strict: a list one longer than SQXX_MAX_SIZE comes here, while
                // one of exactly that size is saved inline. This branch returns before the rows
                // are written, and the lambda holds the caller's list, so the list should stay
                // unchanged until the background save runs.
                taskExecutor.execute( ()-> entityMapper.batchSaveSelective(gxYySqxxBgDOList));
            }else {
                entityMapper.batchSaveSelective(gxYySqxxBgDOList);
            }
        }
    }

    @Override
    public void deleteSqxxBgxxBySqid(String sqid) {
        entityMapper.deleteByPrimaryKey(GxYySqxxBgDO.class, sqid);
    }
}
