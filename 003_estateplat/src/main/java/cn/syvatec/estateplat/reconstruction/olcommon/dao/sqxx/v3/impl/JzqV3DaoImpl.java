/*
 * Reads and writes GxYyJzqDO rows through the EntityMapper, looking them up by slbh or by sqid.
 * Single saves and deletes use sqid as the key. Batch saves run inline for lists of up to
 * Constants.SQXX_MAX_SIZE items and on the injected TaskExecutor for longer ones.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.JzqV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyJzqDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

/**
 * @description 界址签署数据实现类
 */
@Repository
public class JzqV3DaoImpl implements JzqV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Used only by batchSaveJzqxx for lists above the size threshold.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    /**
     * @param slbh
     * @description 通过受理编号查询界址签署
     * @return: {@link List< GxYyJzqDO>} 界址签署
     */
    @Override
    public List<GxYyJzqDO> queryJzqxxListBySlbh(String slbh) {
        Example example = new Example(GxYyJzqDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    /**
     * @param sqid
     * @description 根据申请id查询界址签署
     * @return: {@link List< GxYyJzqDO>} 界址签署
     */
    @Override
    public List<GxYyJzqDO> queryJzqxxListBySqid(String sqid) {
        Example example = new Example(GxYyJzqDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    /**
     * @param gxYyJzqDO
     * @description 保存和更新界址数据
     * <p>主要判断依据sqid</p>
     */
    @Override
    public void saveOrUpdateJzqxx(GxYyJzqDO gxYyJzqDO) {
        // The key given to the mapper is the record's sqid, the same value deleteJzqxx uses.
        entityMapper.saveOrUpdate(gxYyJzqDO, gxYyJzqDO.getSqid());
    }

    /**
     * 批量保存界址签署信息
     *
     * @param gxYyJzqDOList
     */
    public void batchSaveJzqxx(List<GxYyJzqDO> gxYyJzqDOList) {
        // A null or empty list does nothing.
        if (CollectionUtils.isNotEmpty(gxYyJzqDOList)) {
            // The comparison is strict: a list of exactly SQXX_MAX_SIZE items is written on the
            // calling thread, and one more item switches to the executor.
            if (gxYyJzqDOList.size() > Constants.SQXX_MAX_SIZE) {
                // The asynchronous save returns at once, its errors never reach the caller, and it
                // runs outside any transaction of the calling thread. The same list object is read
                // later, so the caller should not modify it.
                taskExecutor.execute(() -> entityMapper.batchSaveSelective(gxYyJzqDOList));
            } else {
                entityMapper.batchSaveSelective(gxYyJzqDOList);
            }
        }
    }

    /**
     * 删除界址数据
     *
     * @param sqid
     */
    @Override
    public void deleteJzqxx(String sqid) {
        // Removes by primary key, with sqid as the key value.
        entityMapper.deleteByPrimaryKey(GxYyJzqDO.class, sqid);
    }
}
