/*
 * Reads and writes GxYyLdxxDO rows through the EntityMapper, by slbh or by sqid. Single saves and
 * deletes pass sqid as the key. Batch saves go straight to the mapper unless the list exceeds
 * Constants.SQXX_MAX_SIZE, in which case they are queued on the injected TaskExecutor.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.LdxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyLdxxDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

/**
 * @description 宗地图签署数据实现类
 */
@Repository
public class LdxxV3DaoImpl implements LdxxV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Needed only by batchSaveLdxx when a list is above the size threshold.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    /**
     * @param slbh
     * @description 通过受理编号查询宗地图签署
     * @return: {@link List< GxYyLdxxDO>} 宗地图签署
     */
    @Override
    public List<GxYyLdxxDO> queryLdxxBySlbh(String slbh) {
        Example example = new Example(GxYyLdxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    /**
     * @param sqid
     * @description 根据申请id查询宗地图签署
     * @return: {@link List< GxYyLdxxDO>} 宗地图签署
     */
    @Override
    public List<GxYyLdxxDO> queryLdxxBySqid(String sqid) {
        Example example = new Example(GxYyLdxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    /**
     * @param gxYyLdxxDO
     * @description 保存和更新宗地图数据
     * <p>主要判断依据sqid</p>
     */
    @Override
    public void saveOrUpdateLdxx(GxYyLdxxDO gxYyLdxxDO) {
        // The sqid on the record is used as the key for the save, as it is for deleteLdxx.
        entityMapper.saveOrUpdate(gxYyLdxxDO, gxYyLdxxDO.getSqid());
    }

    /**
     * 批量保存宗地图签署信息
     *
     * @param gxYyLdxxDOList
     */
    public void batchSaveLdxx(List<GxYyLdxxDO> gxYyLdxxDOList) {
        // Nothing happens for a null or empty list.
        if (CollectionUtils.isNotEmpty(gxYyLdxxDOList)) {
            // Only sizes strictly above SQXX_MAX_SIZE go asynchronous; a list at exactly the limit
            // is saved in this thread.
            if (gxYyLdxxDOList.size() > Constants.SQXX_MAX_SIZE) {
                // Once queued, the call returns before any row is written, failures stay on the
                // executor thread, and no transaction of the caller covers the write. The task
                // keeps a reference to the list, so it should be left unchanged.
                taskExecutor.execute(() -> entityMapper.batchSaveSelective(gxYyLdxxDOList));
            } else {
                entityMapper.batchSaveSelective(gxYyLdxxDOList);
            }
        }
    }

    /**
     * 删除宗地图数据
     *
     * @param sqid
     */
    @Override
    public void deleteLdxx(String sqid) {
        // Primary-key delete that passes sqid as the key value.
        entityMapper.deleteByPrimaryKey(GxYyLdxxDO.class, sqid);
    }
}
