/*
 * Reads, writes and deletes extension rows (GxYySqxxKzDO) keyed by sqid. Lookups use an Example on
 * sqid. Single writes use saveOrUpdate and deletes use deleteByPrimaryKey, both given the sqid.
 * Bulk writes go to batchSaveSelective, either on the calling thread or, for lists over
 * Constants.SQXX_MAX_SIZE, through a TaskExecutor.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxKzV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxKzDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

/**
 * @Title:扩展信息存储
 */
@Repository
public class SqxxKzV3DaoImpl implements SqxxKzV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Package-private, unlike the mapper field; it is used only for large batches in
     * batchSaveSqxxkz.
     */
    @Autowired
    TaskExecutor taskExecutor;

    @Override
    public List<GxYySqxxKzDO> querySqxxKzListBySqid(String sqid) {
        Example example = new Example(GxYySqxxKzDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateSqxxKz(GxYySqxxKzDO gxYySqxxKzDO) {
        // The sqid is passed as the key argument, matching the primary key that deleteSqxxKz uses.
        entityMapper.saveOrUpdate(gxYySqxxKzDO, gxYySqxxKzDO.getSqid());
    }

    //数量超过上限时异步保存
    public void batchSaveSqxxkz(List<GxYySqxxKzDO> gxYySqxxKzDOList) {
        // A null or empty list produces no mapper call.
        if (CollectionUtils.isNotEmpty(gxYySqxxKzDOList)) {
            // The check is strictly greater-than: a list at the limit is saved synchronously, and
            // one row more switches to the executor.
            if (gxYySqxxKzDOList.size() > Constants.SQXX_MAX_SIZE) {
                // The captured list is the caller's own instance. With an asynchronous executor,
                // this call returns before the insert runs, and any insert error stays on the
                // worker thread.
                taskExecutor.execute(() -> entityMapper.batchSaveSelective(gxYySqxxKzDOList));
            } else {
                entityMapper.batchSaveSelective(gxYySqxxKzDOList);
            }
        }
    }

    @Override
    public void deleteSqxxKz(String sqid) {
        entityMapper.deleteByPrimaryKey(GxYySqxxKzDO.class, sqid);
    }
}
