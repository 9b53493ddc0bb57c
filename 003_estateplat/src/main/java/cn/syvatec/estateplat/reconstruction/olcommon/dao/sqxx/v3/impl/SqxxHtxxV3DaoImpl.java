/*
 * Reads, writes and deletes contract rows (GxYySqxxHtxxDO). Lookups use single-criterion Examples
 * on slbh or sqid. Single writes use saveOrUpdate, and deletes use deleteByPrimaryKey, both given
 * the sqid. Bulk writes run on the calling thread up to Constants.SQXX_MAX_SIZE rows and are
 * passed to a Spring TaskExecutor beyond that.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxHtxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxHtxxDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

/**
 * @Title:合同信息
 */
@Repository
public class SqxxHtxxV3DaoImpl implements SqxxHtxxV3Dao {

    @Autowired
    private EntityMapper entityMapper;
    /**
     * Needed only by batchSaveHtxx, for lists over Constants.SQXX_MAX_SIZE.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    @Override
    public List<GxYySqxxHtxxDO> queryHtxxListBySlbh(String slbh) {
        Example example = new Example(GxYySqxxHtxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYySqxxHtxxDO> queryHtxxListBySqid(String sqid) {
        Example example = new Example(GxYySqxxHtxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveOrUpdateHtxx(GxYySqxxHtxxDO gxYySqxxHtxxDO) {
        // The row's sqid is the key argument; deleteHtxx uses the same value as the primary key.
        entityMapper.saveOrUpdate(gxYySqxxHtxxDO, gxYySqxxHtxxDO.getSqid());
    }

    //数量超过上限时异步保存
    public void batchSaveHtxx(List<GxYySqxxHtxxDO> gxYySqxxHtxxDOList) {
        // A null or empty list returns without touching the mapper.
        if (CollectionUtils.isNotEmpty(gxYySqxxHtxxDOList)) {
            // A list of exactly SQXX_MAX_SIZE rows is still saved on the calling thread; only a
            // larger list goes to the executor.
            if (gxYySqxxHtxxDOList.size() > Constants.SQXX_MAX_SIZE) {
                // The lambda keeps a reference to the caller's list, so the caller should not
                // modify that list afterwards. If the executor is asynchronous, this method
                // returns before the rows exist, and insert errors do not reach the caller.
                taskExecutor.execute(() -> entityMapper.batchSaveSelective(gxYySqxxHtxxDOList));
            } else {
                entityMapper.batchSaveSelective(gxYySqxxHtxxDOList);
            }
        }
    }

    @Override
    public void deleteHtxx(String sqid) {
        entityMapper.deleteByPrimaryKey(GxYySqxxHtxxDO.class, sqid);
    }
}
