/*
 * Stores and reads GxYyFwxxDO rows through the EntityMapper, looking them up by slbh, by sqid or
 * by a list of sqid values. Single saves and deletes use sqid as the key. Batch saves run in the
 * calling thread, or are handed to the injected TaskExecutor for lists longer than
 * Constants.SQXX_MAX_SIZE.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.FwxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFwxxDO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Repository;

@Repository
public class FwxxV3DaoImpl implements FwxxV3Dao {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Executor used only by batchSaveFwxx for large lists.
     */
    @Autowired
    private TaskExecutor taskExecutor;

    @Override
    public List<GxYyFwxxDO> queryFwxxListBySlbh(String slbh) {
        Example example = new Example(GxYyFwxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<GxYyFwxxDO> queryFwxxListBySqid(String sqid) {
        Example example = new Example(GxYyFwxxDO.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }


    /**
     * 3.0房屋信息新增或保存
     *
     * @param gxYyFwxxDO
     */
    @Override
    public void saveOrUpateFwxx(GxYyFwxxDO gxYyFwxxDO) {
        // The sqid, not a separate row id, is the key passed to the mapper here.
        entityMapper.saveOrUpdate(gxYyFwxxDO, gxYyFwxxDO.getSqid());
    }


    /**
     * 批量保存房屋信息
     *
     * @param gxYyFwxxDOList
     */
    public void batchSaveFwxx(List<GxYyFwxxDO> gxYyFwxxDOList) {
        // A null or empty list does nothing.
        if (CollectionUtils.isNotEmpty(gxYyFwxxDOList)) {
            // The comparison is strictly greater than, so a list of exactly SQXX_MAX_SIZE items is
            // still saved synchronously.
            if (gxYyFwxxDOList.size() > Constants.SQXX_MAX_SIZE) {
                // Runs on another thread, so the method returns before the rows are written.
                // Errors from the save do not reach the caller, and the work is outside any
                // transaction bound to the calling thread. The task reads the same list object, so
                // the caller should not change it afterwards.
                taskExecutor.execute(() -> entityMapper.batchSaveSelective(gxYyFwxxDOList));
            } else {
                entityMapper.batchSaveSelective(gxYyFwxxDOList);
            }
        }
    }

    @Override
    public List<GxYyFwxxDO> queryFwxxListBySqidList(List sqidList) {
        List<GxYyFwxxDO> fwxxList = new ArrayList<GxYyFwxxDO>();
        // A null or empty list returns an empty, mutable list without querying, so no IN clause
        // with zero values is ever built.
        if (CollectionUtils.isNotEmpty(sqidList)) {
            Example example = new Example(GxYyFwxxDO.class);
            example.createCriteria().andIn("sqid", sqidList);
            fwxxList = entityMapper.selectByExample(example);
        }
        return fwxxList;
    }


    @Override
    public void deleteFwxx(String sqid) {
        // Deletes by primary key using sqid, the same value saveOrUpateFwxx passes as its key.
        entityMapper.deleteByPrimaryKey(GxYyFwxxDO.class, sqid);
    }
}
